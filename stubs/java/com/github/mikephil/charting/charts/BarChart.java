// Stand-in for MPAndroidChart's BarChart: keeps the data and settings it is given and draws plain bars with value and x-axis labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    /**
     * Only stored; this stub has no touch handling, so unlike MPAndroidChart nothing here can zoom
     * the y-axis.
     */
    private boolean scaleYEnabled = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        data.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    // No animation: the bars are simply redrawn.
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float textSize = data.getValueTextSize() * getResources().getDisplayMetrics().density;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        float halfBar = data.getBarWidth() / 2;
        float maxX = 1f;
        float maxY = 1f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getValues()) {
                maxX = Math.max(maxX, entry.getX() + halfBar);
                maxY = Math.max(maxY, entry.getY());
            }
        }
        float minX = Float.isNaN(xAxis.getAxisMinimum()) ? 0f : xAxis.getAxisMinimum();
        if (!Float.isNaN(xAxis.getAxisMaximum())) {
            maxX = xAxis.getAxisMaximum();
        }
        float top = textSize * 1.5f;
        float bottom = getHeight() - textSize * 2;
        float scaleX = getWidth() / Math.max(maxX - minX, 1e-6f);
        float scaleY = (bottom - top) / maxY;
        ValueFormatter valueFormatter = data.getValueFormatter();
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getValues().get(i);
                float left = (entry.getX() - halfBar - minX) * scaleX;
                float right = (entry.getX() + halfBar - minX) * scaleX;
                float barTop = bottom - entry.getY() * scaleY;
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, barTop, right, bottom, paint);
                String label = valueFormatter != null ? valueFormatter.getFormattedValue(entry.getY()) : String.valueOf(entry.getY());
                canvas.drawText(label, (left + right) / 2, barTop - textSize / 3, paint);
            }
        }
        ValueFormatter axisFormatter = xAxis.getValueFormatter();
        if (xAxis.isEnabled() && axisFormatter != null && xAxis.getGranularity() > 0) {
            paint.setColor(xAxis.getTextColor());
            float offset = xAxis.isCenterAxisLabelsEnabled() ? xAxis.getGranularity() / 2 : 0f;
            for (float x = minX; x < maxX; x += xAxis.getGranularity()) {
                canvas.drawText(axisFormatter.getFormattedValue(x), (x + offset - minX) * scaleX, getHeight() - textSize / 2, paint);
            }
        }
    }
}
