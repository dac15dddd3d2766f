// Stand-in for MPAndroidChart's BarLineChartBase (com.github.PhilJay:MPAndroidChart, served by JitPack only): x and y axes, grid and the value-to-pixel mapping.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * Starts true in this stub, while MPAndroidChart's BarLineChartBase leaves the grey grid
     * background off until setDrawGridBackground(true) is called.
     */
    private boolean drawGridBackground = true;
    private boolean pinchZoom = false;
    private boolean scaleEnabled = true;
    private boolean dragEnabled = true;
    private float visibleXRangeMaximum = Float.NaN;
    private final ValueFormatter valueFormatter = new ValueFormatter();

    /** Smallest and largest x of the entries. */
    protected float dataXMin;
    protected float dataXMax;
    /** The x and y range the plot shows. */
    protected float xMin;
    protected float xMax;
    protected float yMin;
    protected float yMax;
    /** The plot inside the axis labels. */
    protected final RectF content = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** Zoom and drag gestures are not handled by this stand-in; the settings are kept. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** The plot shows at most maxXRange x units, counted from the smallest x. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // Only the larger of the two arguments counts here, and it simply cuts xMax.
        // MPAndroidChart instead turns minXRange and maxXRange into zoom limits, so the user can
        // zoom in down to minXRange and drag to reach the rest.
        visibleXRangeMaximum = Math.max(minXRange, maxXRange);
        invalidate();
    }

    /** True when the category axis runs down the left side and values grow to the right. */
    protected boolean isHorizontal() {
        return false;
    }

    /** Whether the value axis always takes in 0, as bars grow from it. */
    protected abstract boolean startsAtZero();

    /** Sets xMin and xMax from dataXMin and dataXMax; bars add room for their width. */
    protected void computeXRange(T data) {
        xMin = dataXMin;
        xMax = dataXMax;
    }

    /** First and last label value along the x axis. */
    protected float firstLabelValue() {
        return dataXMin;
    }

    protected float lastLabelValue() {
        return dataXMax;
    }

    /** Where the label for an x value sits along the category axis. */
    protected float labelPosition(float value) {
        return value;
    }

    /** Draws the entries inside content. */
    protected abstract void drawSeries(Canvas canvas, T data);

    /** Pixel along the category axis for an x value. */
    protected float categoryPixel(float x) {
        float fraction = (x - xMin) / (xMax - xMin);
        return isHorizontal() ? content.top + fraction * content.height()
                : content.left + fraction * content.width();
    }

    /** Pixel along the value axis for a y value. */
    protected float valuePixel(float y) {
        float fraction = (y - yMin) / (yMax - yMin);
        return isHorizontal() ? content.left + fraction * content.width()
                : content.bottom - fraction * content.height();
    }

    protected float pixelX(float x, float y) {
        return isHorizontal() ? valuePixel(y) : categoryPixel(x);
    }

    protected float pixelY(float x, float y) {
        return isHorizontal() ? categoryPixel(x) : valuePixel(y);
    }

    /** The rectangle from x0 to x1 and from y0 to y1, in pixels. */
    protected RectF pixelRect(float x0, float x1, float y0, float y1) {
        float ax = pixelX(x0, y0);
        float ay = pixelY(x0, y0);
        float bx = pixelX(x1, y1);
        float by = pixelY(x1, y1);
        return new RectF(Math.min(ax, bx), Math.min(ay, by), Math.max(ax, bx), Math.max(ay, by));
    }

    private void computeRanges(T data) {
        dataXMin = Float.MAX_VALUE;
        dataXMax = -Float.MAX_VALUE;
        // The y range here comes only from the entries, widened to round steps below.
        // MPAndroidChart's y axes also leave 10 percent space at the top and bottom by default,
        // and they keep any minimum or maximum set on the axis.
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                dataXMin = Math.min(dataXMin, entry.getX());
                dataXMax = Math.max(dataXMax, entry.getX());
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
            }
        }
        if (startsAtZero()) {
            yMin = Math.min(0f, yMin);
            yMax = Math.max(0f, yMax);
        }
        if (yMin == yMax) {
            yMin -= 1f;
            yMax += 1f;
        }
        computeXRange(data);
        if (!Float.isNaN(xAxis.getAxisMinimum())) xMin = xAxis.getAxisMinimum();
        if (!Float.isNaN(visibleXRangeMaximum) && visibleXRangeMaximum > 0f && xMax - xMin > visibleXRangeMaximum) {
            xMax = xMin + visibleXRangeMaximum;
        }
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax = xMin + 1f;
        }
    }

    /** Values of the y labels; unless forced, the range is widened to round steps. */
    private List<Float> valueTicks(AxisBase axis) {
        List<Float> ticks = new ArrayList<>();
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            float step = (yMax - yMin) / (count - 1);
            for (int i = 0; i < count; i++) ticks.add(yMin + i * step);
            return ticks;
        }
        double raw = (yMax - yMin) / (count - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normal = raw / magnitude;
        double step = (normal <= 1 ? 1 : normal <= 2 ? 2 : normal <= 5 ? 5 : 10) * magnitude;
        // Moving yMin and yMax out to whole steps changes the plotted range in this stub.
        // MPAndroidChart keeps the axis range and places labels only at the step multiples that
        // fall inside it.
        yMin = (float) (Math.floor(yMin / step) * step);
        yMax = (float) (Math.ceil(yMax / step) * step);
        for (double value = yMin; value <= yMax + step / 2; value += step) ticks.add((float) value);
        return ticks;
    }

    /** Values of the x labels: whole steps, no more than the label count. */
    private List<Float> categoryTicks() {
        List<Float> ticks = new ArrayList<>();
        float first = firstLabelValue();
        float last = lastLabelValue();
        int count = xAxis.getLabelCount();
        if (xAxis.isForceLabelsEnabled()) {
            float step = count > 1 ? (last - first) / (count - 1) : 0f;
            for (int i = 0; i < count; i++) ticks.add(first + i * step);
            return ticks;
        }
        float start = (float) Math.ceil(first);
        int whole = (int) (Math.floor(last) - start) + 1;
        float step = Math.max(1f, (float) Math.ceil((double) whole / count));
        if (xAxis.isGranularityEnabled()) step = Math.max(step, xAxis.getGranularity());
        for (float value = start; value <= last; value += step) ticks.add(value);
        return ticks;
    }

    private float textHeight() {
        return textPaint.descent() - textPaint.ascent();
    }

    private float widest(AxisBase axis, List<Float> ticks) {
        float widest = 0f;
        for (float tick : ticks) widest = Math.max(widest, textPaint.measureText(axis.getValueFormatter().getFormattedValue(tick)));
        return widest;
    }

    /** Draws a text centred on (x, y), turned by angle degrees. */
    private void drawCentered(Canvas canvas, String text, float x, float y, float angle) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        float baseline = y - (textPaint.ascent() + textPaint.descent()) / 2f;
        if (angle != 0f) {
            canvas.save();
            canvas.rotate(angle, x, y);
            canvas.drawText(text, x, baseline, textPaint);
            canvas.restore();
        } else {
            canvas.drawText(text, x, baseline, textPaint);
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        T data = getData();
        computeRanges(data);
        textPaint.setTextSize(dp(10f));
        YAxis valueAxis = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        List<Float> yTicks = valueTicks(valueAxis);
        List<Float> xTicks = categoryTicks();
        boolean horizontal = isHorizontal();
        float pad = dp(4f);
        float textHeight = textHeight();

        // Size of the x labels across their axis, after turning them.
        double radians = Math.toRadians(xAxis.getLabelRotationAngle());
        float xLabelWidth = widest(xAxis, xTicks);
        float across = horizontal
                ? (float) (Math.abs(xLabelWidth * Math.cos(radians)) + Math.abs(textHeight * Math.sin(radians)))
                : (float) (Math.abs(xLabelWidth * Math.sin(radians)) + Math.abs(textHeight * Math.cos(radians)));
        float along = horizontal
                ? (float) (Math.abs(xLabelWidth * Math.sin(radians)) + Math.abs(textHeight * Math.cos(radians)))
                : (float) (Math.abs(xLabelWidth * Math.cos(radians)) + Math.abs(textHeight * Math.sin(radians)));
        float xExtent = xAxis.isEnabled() ? across + pad : 0f;
        boolean xAtStart = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;

        content.set(area.left + pad, area.top + pad, area.right - pad, area.bottom - pad);
        if (horizontal) {
            if (xAtStart) content.left += xExtent;
            else content.right -= xExtent;
            if (axisLeft.isEnabled()) content.top += textHeight + pad;
            if (axisRight.isEnabled()) content.bottom -= textHeight + pad;
        } else {
            if (xAtStart) content.bottom -= xExtent;
            else content.top += xExtent;
            if (axisLeft.isEnabled()) content.left += widest(axisLeft, yTicks) + pad;
            if (axisRight.isEnabled()) content.right -= widest(axisRight, yTicks) + pad;
        }
        if (content.width() <= 0 || content.height() <= 0) return;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        paint.setStyle(Paint.Style.STROKE);

        // Value axes: grid lines across the plot, labels and the line on their side.
        YAxis[] valueAxes = {axisLeft, axisRight};
        for (int side = 0; side < 2; side++) {
            YAxis axis = valueAxes[side];
            if (!axis.isEnabled()) continue;
            textPaint.setColor(axis.getTextColor());
            for (float tick : yTicks) {
                float pixel = valuePixel(tick);
                if (axis.isDrawGridLinesEnabled()) {
                    paint.setColor(axis.getGridColor());
                    paint.setStrokeWidth(dp(0.5f));
                    if (horizontal) canvas.drawLine(pixel, content.top, pixel, content.bottom, paint);
                    else canvas.drawLine(content.left, pixel, content.right, pixel, paint);
                }
                String text = axis.getValueFormatter().getFormattedValue(tick);
                float half = textPaint.measureText(text) / 2f;
                if (horizontal) {
                    float y = side == 0 ? content.top - pad - textHeight / 2f : content.bottom + pad + textHeight / 2f;
                    drawCentered(canvas, text, Math.max(area.left + half, Math.min(area.right - half, pixel)), y, 0f);
                } else {
                    float x = side == 0 ? content.left - pad - half : content.right + pad + half;
                    drawCentered(canvas, text, x, pixel, 0f);
                }
            }
            if (axis.isDrawAxisLineEnabled()) {
                paint.setColor(axis.getAxisLineColor());
                paint.setStrokeWidth(dp(axis.getAxisLineWidth()));
                if (horizontal) {
                    float y = side == 0 ? content.top : content.bottom;
                    canvas.drawLine(content.left, y, content.right, y, paint);
                } else {
                    float x = side == 0 ? content.left : content.right;
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                }
            }
        }

        // Category axis.
        if (xAxis.isEnabled()) {
            textPaint.setColor(xAxis.getTextColor());
            for (float tick : xTicks) {
                float pixel = categoryPixel(labelPosition(tick));
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(xAxis.getGridColor());
                    paint.setStrokeWidth(dp(0.5f));
                    if (horizontal) canvas.drawLine(content.left, pixel, content.right, pixel, paint);
                    else canvas.drawLine(pixel, content.top, pixel, content.bottom, paint);
                }
                float labelPixel = pixel;
                String text = xAxis.getValueFormatter().getFormattedValue(tick);
                if (horizontal) {
                    float x = xAtStart ? content.left - pad - across / 2f : content.right + pad + across / 2f;
                    drawCentered(canvas, text, x, labelPixel, xAxis.getLabelRotationAngle());
                } else {
                    if (xAxis.isAvoidFirstLastClippingEnabled()) {
                        labelPixel = Math.max(area.left + along / 2f, Math.min(area.right - along / 2f, labelPixel));
                    }
                    float y = xAtStart ? content.bottom + pad + across / 2f : content.top - pad - across / 2f;
                    drawCentered(canvas, text, labelPixel, y, xAxis.getLabelRotationAngle());
                }
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(xAxis.getAxisLineColor());
                paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
                if (horizontal) {
                    float x = xAtStart ? content.left : content.right;
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                } else {
                    float y = xAtStart ? content.bottom : content.top;
                    canvas.drawLine(content.left, y, content.right, y, paint);
                }
            }
        }

        canvas.save();
        canvas.clipRect(content);
        drawSeries(canvas, data);
        canvas.restore();
    }

    /** Draws an entry's value as text centred on (x, y). */
    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, float value, float x, float y) {
        if (!set.isDrawValuesEnabled() || set.getValueTextSize() <= 0f) return;
        textPaint.setTextSize(dp(set.getValueTextSize()));
        textPaint.setColor(set.getValueTextColor());
        // Values are formatted by a plain ValueFormatter here, so the data set's own formatter is
        // never asked. MPAndroidChart formats them with the set's formatter.
        drawCentered(canvas, valueFormatter.getFormattedValue(value), x, y, 0f);
    }
}
