// Stand-in for MPAndroidChart's LineChart (com.github.PhilJay:MPAndroidChart, served by JitPack only): draws each line data set through its entries.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean startsAtZero() {
        return false;
    }

    @Override
    protected void drawSeries(Canvas canvas, LineData data) {
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            // While animating along x only the first part of the line is drawn.
            int count = (int) Math.ceil(entries.size() * phaseX);
            if (count == 0) continue;
            float[] xs = new float[count];
            float[] ys = new float[count];
            for (int i = 0; i < count; i++) {
                Entry entry = entries.get(i);
                float y = yMin + (entry.getY() - yMin) * phaseY;
                xs[i] = pixelX(entry.getX(), y);
                ys[i] = pixelY(entry.getX(), y);
            }

            Path path = new Path();
            path.moveTo(xs[0], ys[0]);
            float intensity = set.getCubicIntensity();
            for (int i = 1; i < count; i++) {
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    int before = Math.max(i - 2, 0);
                    int after = Math.min(i + 1, count - 1);
                    path.cubicTo(
                            xs[i - 1] + (xs[i] - xs[before]) * intensity,
                            ys[i - 1] + (ys[i] - ys[before]) * intensity,
                            xs[i] - (xs[after] - xs[i - 1]) * intensity,
                            ys[i] - (ys[after] - ys[i - 1]) * intensity,
                            xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }

            if (set.isDrawFilledEnabled()) {
                // The fill reaches down to 0, or to the edge of the plot when 0 is outside it.
                float base = valuePixel(Math.max(yMin, Math.min(yMax, 0f)));
                Path fill = new Path(path);
                fill.lineTo(xs[count - 1], base);
                fill.lineTo(xs[0], base);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);

            paint.setStyle(Paint.Style.FILL);
            float radius = dp(set.getCircleRadius());
            for (int i = 0; i < count; i++) {
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(xs[i], ys[i], radius, paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        // The hole here is always white and half the circle radius. MPAndroidChart
                        // uses the set's circle hole colour and circle hole radius, which by
                        // default are white and half the radius.
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(xs[i], ys[i], radius / 2f, paint);
                    }
                }
                drawValue(canvas, set, entries.get(i).getY(), xs[i], ys[i] - radius - dp(set.getValueTextSize()));
            }
        }
    }
}
