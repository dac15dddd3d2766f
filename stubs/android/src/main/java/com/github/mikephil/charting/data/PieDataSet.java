// Stand-in for MPAndroidChart's PieDataSet (com.github.PhilJay:MPAndroidChart, served by JitPack only): slices and the space between them.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    private float sliceSpace = 0f;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** Gap between slices in dp. */
    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float space) {
        // Stored as given; the library limits it to 0 through 20 dp and converts it to pixels.
        sliceSpace = space;
    }
}
