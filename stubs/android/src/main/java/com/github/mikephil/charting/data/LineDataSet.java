// Stand-in for MPAndroidChart's LineDataSet (com.github.PhilJay:MPAndroidChart, served by JitPack only): line, fill and circle settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    /**
     * Only LINEAR and CUBIC_BEZIER here; the library also has STEPPED and HORIZONTAL_BEZIER.
     */
    public enum Mode {
        LINEAR,
        CUBIC_BEZIER
    }

    private Mode mode = Mode.LINEAR;
    private float cubicIntensity = 0.2f;
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private int circleColor = Color.DKGRAY;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean drawFilled = false;
    private int fillColor = Color.DKGRAY;
    private int highLightColor = Color.GRAY;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public float getCubicIntensity() {
        return cubicIntensity;
    }

    /** How far the curve's control points reach towards the neighbouring points (0 to 1). */
    public void setCubicIntensity(float intensity) {
        // Stored unchecked here; the library clamps it to 0.05 through 1, so 1.5 becomes 1 there.
        cubicIntensity = intensity;
    }

    /** Width in dp. */
    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /** Radius in dp. */
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawFilled(boolean enabled) {
        drawFilled = enabled;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }
}
