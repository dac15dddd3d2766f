// Stand-in for MPAndroidChart's Chart (com.github.PhilJay:MPAndroidChart, served by JitPack only): the base view with data, description, legend and animations.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    private T data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private boolean touchEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean highlightPerDragEnabled = true;

    /** Share of the x and y animations done so far, 1 when none runs. */
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    /** Null draws no description. */
    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /** Touch gestures are not handled by this stand-in; the setting is kept. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        // Stored as given in this stub. MPAndroidChart clamps it to the range from 0 up to 0.999.
        dragDecelerationFrictionCoef = coef;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDragEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    /** Draws the chart growing along x (lines from the left, pie slices round) over the duration. */
    public void animateX(int durationMillis) {
        animatePhase(true, durationMillis);
    }

    /** Draws the chart growing along y (bars upwards) over the duration. */
    public void animateY(int durationMillis) {
        animatePhase(false, durationMillis);
    }

    private void animatePhase(final boolean alongX, int durationMillis) {
        if (durationMillis <= 0) return;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (alongX) phaseX = value;
            else phaseY = value;
            invalidate();
        });
        animator.start();
    }

    /** Colour of entry i: the set's colours in turn. */
    protected static int colorAt(IDataSet<? extends Entry> set, int index) {
        List<Integer> colors = set.getColors();
        return colors.isEmpty() ? Color.DKGRAY : colors.get(index % colors.size());
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub leaves the view blank, while MPAndroidChart draws its no-data
        // text in the middle of the view.
        if (data == null || data.getEntryCount() == 0) return;
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        RectF plot = new RectF(area);
        float legendHeight = legendHeight();
        if (legendHeight > 0 && !legend.isDrawInsideEnabled()) {
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) plot.top += legendHeight;
            else plot.bottom -= legendHeight;
        }
        drawChart(canvas, plot);
        drawLegend(canvas, area);
        drawDescription(canvas, area);
    }

    /** Draws the data into the area left after the legend. */
    protected abstract void drawChart(Canvas canvas, RectF area);

    /** Data sets with a label, the ones the legend lists. */
    private List<IDataSet<? extends Entry>> legendSets() {
        // The legend always lists labelled data sets, each with its first colour. MPAndroidChart's
        // pie chart instead lists every PieEntry label with its slice colour.
        List<IDataSet<? extends Entry>> sets = new ArrayList<>();
        if (!legend.isEnabled() || data == null) return sets;
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) sets.add(set);
        }
        return sets;
    }

    private float legendLineHeight() {
        textPaint.setTextSize(dp(10f));
        return textPaint.getFontSpacing() + dp(2f);
    }

    private float legendHeight() {
        int count = legendSets().size();
        if (count == 0) return 0f;
        int lines = legend.getOrientation() == Legend.LegendOrientation.VERTICAL ? count : 1;
        return lines * legendLineHeight() + dp(4f);
    }

    private void drawLegend(Canvas canvas, RectF area) {
        List<IDataSet<? extends Entry>> sets = legendSets();
        if (sets.isEmpty()) return;
        float lineHeight = legendLineHeight();
        float form = dp(8f);
        float gap = dp(4f);
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        boolean right = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT;
        boolean top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);

        float[] widths = new float[sets.size()];
        float rowWidth = 0f;
        float widest = 0f;
        for (int i = 0; i < sets.size(); i++) {
            widths[i] = form + gap + textPaint.measureText(sets.get(i).getLabel());
            rowWidth += widths[i] + (i > 0 ? 2 * gap : 0);
            widest = Math.max(widest, widths[i]);
        }
        int lines = vertical ? sets.size() : 1;
        float y = top ? area.top + gap : area.bottom - gap - lines * lineHeight;
        float x = right ? area.right - gap - (vertical ? widest : rowWidth) : area.left + gap;
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            float itemX = vertical && right ? x + widest - widths[i] : x;
            float centerY = y + lineHeight / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColors().isEmpty() ? legend.getTextColor() : set.getColors().get(0));
            canvas.drawRect(itemX, centerY - form / 2f, itemX + form, centerY + form / 2f, paint);
            float baseline = centerY - (textPaint.ascent() + textPaint.descent()) / 2f;
            canvas.drawText(set.getLabel(), itemX + form + gap, baseline, textPaint);
            if (vertical) y += lineHeight;
            else x += widths[i] + 2 * gap;
        }
    }

    private void drawDescription(Canvas canvas, RectF area) {
        if (description == null || !description.isEnabled()) return;
        String text = description.getText();
        if (text == null || text.isEmpty()) return;
        textPaint.setTextSize(dp(8f));
        textPaint.setColor(description.getTextColor());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, area.right - dp(4f), area.bottom - dp(4f) - textPaint.descent(), textPaint);
    }
}
