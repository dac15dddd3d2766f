// Stand-in for MPAndroidChart's PieEntry (com.github.PhilJay:MPAndroidChart, served by JitPack only): one slice value with the caller's data.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final Object data;

    public PieEntry(float value, Object data) {
        super(0f, value);
        this.data = data;
    }

    public float getValue() {
        return getY();
    }

    public Object getData() {
        return data;
    }
}
