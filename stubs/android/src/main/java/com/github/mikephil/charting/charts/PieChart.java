// Stand-in for MPAndroidChart's PieChart (com.github.PhilJay:MPAndroidChart, served by JitPack only): draws the pie entries as slices of a ring with a text in the hole.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PieChart extends Chart<PieData> {

    /** Radius of the hole as a share of the pie's radius. */
    private static final float HOLE_RADIUS = 0.5f;

    private int holeColor = Color.WHITE;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        float radius = Math.min(area.width(), area.height()) / 2f - dp(8f);
        if (radius <= 0f) return;
        float centerX = area.centerX();
        float centerY = area.centerY();
        float holeRadius = radius * HOLE_RADIUS;
        RectF outer = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        RectF inner = new RectF(centerX - holeRadius, centerY - holeRadius, centerX + holeRadius, centerY + holeRadius);

        paint.setStyle(Paint.Style.FILL);
        for (PieDataSet set : getData().getDataSets()) {
            List<PieEntry> entries = set.getEntries();
            float total = 0f;
            for (PieEntry entry : entries) total += Math.abs(entry.getValue());
            if (total <= 0f) continue;
            // Gaps are as wide as the slice space, so they take a wider angle near the hole.
            float space = dp(set.getSliceSpace());
            float outerGap = (float) Math.toDegrees(space / radius);
            float innerGap = (float) Math.toDegrees(space / holeRadius);
            // The first slice starts at the top and slices follow clockwise.
            float angle = 270f;
            for (int i = 0; i < entries.size(); i++) {
                PieEntry entry = entries.get(i);
                float sweep = Math.abs(entry.getValue()) / total * 360f * phaseX;
                paint.setColor(colorAt(set, i));
                Path slice = new Path();
                if (sweep >= 360f) {
                    slice.setFillType(Path.FillType.EVEN_ODD);
                    slice.addCircle(centerX, centerY, radius, Path.Direction.CW);
                    slice.addCircle(centerX, centerY, holeRadius, Path.Direction.CW);
                    canvas.drawPath(slice, paint);
                } else if (sweep > outerGap) {
                    slice.arcTo(outer, angle + outerGap / 2f, sweep - outerGap, true);
                    if (sweep > innerGap) slice.arcTo(inner, angle + sweep - innerGap / 2f, -(sweep - innerGap));
                    else slice.lineTo(centerX, centerY);
                    slice.close();
                    canvas.drawPath(slice, paint);
                }
                // MPAndroidChart also draws each PieEntry's label in its slice by default; this
                // stub draws only the value.
                if (set.isDrawValuesEnabled() && set.getValueTextSize() > 0f) {
                    double middle = Math.toRadians(angle + sweep / 2f);
                    float distance = (radius + holeRadius) / 2f;
                    textPaint.setTextSize(dp(set.getValueTextSize()));
                    textPaint.setColor(set.getValueTextColor());
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(new ValueFormatter().getFormattedValue(entry.getValue()),
                            centerX + (float) Math.cos(middle) * distance,
                            centerY + (float) Math.sin(middle) * distance, textPaint);
                }
                angle += sweep;
            }
        }

        // Only the hole is drawn here. MPAndroidChart also draws a half-transparent ring out to 55
        // percent of the radius by default.
        if (Color.alpha(holeColor) != 0) {
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, holeRadius, paint);
        }

        if (centerText.length() > 0) {
            String text = centerText.toString();
            textPaint.setTextSize(dp(12f));
            textPaint.setColor(centerTextColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // A text wider than the hole is made smaller until it fits.
            float width = textPaint.measureText(text);
            // MPAndroidChart wraps the centre text over several lines inside the hole rather than
            // shrinking it.
            if (width > holeRadius * 1.8f) textPaint.setTextSize(textPaint.getTextSize() * holeRadius * 1.8f / width);
            canvas.drawText(text, centerX, centerY - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        }
    }
}
