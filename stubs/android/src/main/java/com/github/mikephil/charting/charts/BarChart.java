// Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart, served by JitPack only): draws each bar entry in its data set's colours.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow = false;
    private boolean fitBars = false;
    private boolean drawValueAboveBar = true;
    private boolean grouped = false;
    private float groupFromX;
    private float groupSpace;
    private float barSpace;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A grey column behind every bar, as high as the plot. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
        invalidate();
    }

    /** Leaves exactly half a bar of room at both ends of the x axis. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
        invalidate();
    }

    /**
     * Puts the n-th bar of every data set side by side, in list order whatever its x: group n
     * starts at fromX + n * (groupSpace + sets * (barWidth + barSpace)).
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        grouped = true;
        groupFromX = fromX;
        this.groupSpace = groupSpace;
        this.barSpace = barSpace;
        invalidate();
    }

    @Override
    protected boolean startsAtZero() {
        return true;
    }

    private boolean isGrouped(BarData data) {
        return grouped && data.getDataSets().size() > 1;
    }

    private float groupWidth(BarData data) {
        return groupSpace + data.getDataSets().size() * (data.getBarWidth() + barSpace);
    }

    @Override
    protected void computeXRange(BarData data) {
        if (isGrouped(data)) {
            xMin = groupFromX;
            xMax = groupFromX + (Math.round(dataXMax) + 1) * groupWidth(data);
        } else {
            float room = fitBars ? data.getBarWidth() / 2f : 0.5f;
            xMin = dataXMin - room;
            xMax = dataXMax + room;
        }
    }

    @Override
    protected float firstLabelValue() {
        return isGrouped(getData()) ? 0f : dataXMin;
    }

    @Override
    protected float lastLabelValue() {
        return isGrouped(getData()) ? Math.round(dataXMax) : dataXMax;
    }

    /** Grouped, label n sits in the middle of group n. */
    @Override
    protected float labelPosition(float value) {
        BarData data = getData();
        if (!isGrouped(data)) return value;
        return groupFromX + value * groupWidth(data) + groupWidth(data) / 2f;
    }

    @Override
    protected void drawSeries(Canvas canvas, BarData data) {
        float barWidth = data.getBarWidth();
        List<IBarDataSet> sets = data.getDataSets();
        boolean isGrouped = isGrouped(data);
        paint.setStyle(Paint.Style.FILL);
        for (int setIndex = 0; setIndex < sets.size(); setIndex++) {
            IBarDataSet set = sets.get(setIndex);
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry entry = entries.get(i);
                float left;
                if (isGrouped) {
                    left = groupFromX + i * groupWidth(data) + groupSpace / 2f
                            + setIndex * (barWidth + barSpace) + barSpace / 2f;
                } else {
                    left = entry.getX() - barWidth / 2f;
                }
                float right = left + barWidth;
                if (drawBarShadow) {
                    // The shadow is always this grey here, while MPAndroidChart reads each data
                    // set's bar shadow colour.
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(pixelRect(left, right, yMin, yMax), paint);
                }
                float value = entry.getY() * phaseY;
                RectF bar = pixelRect(left, right, 0f, value);
                paint.setColor(colorAt(set, i));
                canvas.drawRect(bar, paint);

                float offset = dp(set.getValueTextSize()) * (drawValueAboveBar ? 1f : -1f);
                float centerX = pixelX((left + right) / 2f, value);
                float centerY = pixelY((left + right) / 2f, value);
                boolean up = value >= 0f;
                if (isHorizontal()) drawValue(canvas, set, entry.getY(), centerX + (up ? offset : -offset), centerY);
                else drawValue(canvas, set, entry.getY(), centerX, centerY + (up ? -offset : offset));
            }
        }
    }
}
