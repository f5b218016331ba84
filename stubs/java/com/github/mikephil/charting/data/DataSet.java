// Stand-in for MPAndroidChart's DataSet: a labelled list of entries with their colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T> {
    private final List<T> values;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean highlightEnabled = true;

    /**
     * A null list is kept as null in this stub, so getEntryCount then throws; MPAndroidChart
     * stores an empty list instead.
     */
    public DataSet(List<T> values, String label) {
        this.values = values;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getValues() {
        return values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public String getLabel() {
        return label;
    }

    public List<Integer> getColors() {
        return colors;
    }

    // Colours repeat when there are fewer colours than entries.
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }
}
