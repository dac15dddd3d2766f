// Stand-in for MPAndroidChart's DataSet (com.github.PhilJay:MPAndroidChart, served by JitPack only): entries, label, colours and value text.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class DataSet<T extends Entry> implements IDataSet<T> {

    private final List<T> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 9f;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        // Dark grey here, unlike the library, whose default first colour is a light blue.
        colors.add(Color.DKGRAY);
    }

    @Override
    public List<T> getEntries() {
        return entries;
    }

    @Override
    public String getLabel() {
        return label;
    }

    /** The first colour of the set. */
    public int getColor() {
        return colors.get(0);
    }

    /** One colour for every entry. */
    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    @Override
    public List<Integer> getColors() {
        return colors;
    }

    /** Entry i takes colour i, cycling when there are fewer colours than entries. */
    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    /** Size in dp; 0 draws no values. */
    @Override
    public void setValueTextSize(float size) {
        // Kept in dp here; the library converts the size to pixels when it is set.
        valueTextSize = size;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }
}
