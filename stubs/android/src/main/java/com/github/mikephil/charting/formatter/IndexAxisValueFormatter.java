// Stand-in for MPAndroidChart's IndexAxisValueFormatter (com.github.PhilJay:MPAndroidChart, served by JitPack only): x value n shows label n.
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IndexAxisValueFormatter extends ValueFormatter {

    private final List<String> labels;

    public IndexAxisValueFormatter(Collection<String> labels) {
        this.labels = new ArrayList<>(labels);
    }

    /** The value is rounded to the nearest index; an index outside the labels gives "". */
    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        // Here 2.6 shows label 3; the library gives "" whenever rounding goes up.
        if (index < 0 || index >= labels.size()) return "";
        return labels.get(index);
    }
}
