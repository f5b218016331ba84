// Stand-in for MPAndroidChart's BarData: the bar series, bar width and value label settings, and bar grouping.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets;
    private float barWidth = 0.85f;
    private ValueFormatter valueFormatter;
    private float valueTextSize = 8f;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    /** Places entry i of every set side by side in group i; each group is (barWidth + barSpace) * sets + groupSpace wide. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // Groups any number of sets here, even one, whereas MPAndroidChart throws unless the data
        // holds at least two.
        int maxCount = 0;
        for (BarDataSet set : dataSets) {
            maxCount = Math.max(maxCount, set.getEntryCount());
        }
        float step = barWidth + barSpace;
        float groupWidth = step * dataSets.size() + groupSpace;
        for (int i = 0; i < maxCount; i++) {
            float start = fromX + i * groupWidth;
            for (int j = 0; j < dataSets.size(); j++) {
                BarDataSet set = dataSets.get(j);
                if (i < set.getEntryCount()) {
                    set.getValues().get(i).setX(start + groupSpace / 2 + j * step + step / 2);
                }
            }
        }
    }
}
