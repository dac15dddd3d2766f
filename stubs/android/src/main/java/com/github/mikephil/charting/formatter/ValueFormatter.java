// Stand-in for MPAndroidChart's ValueFormatter (com.github.PhilJay:MPAndroidChart, served by JitPack only): turns an axis or entry value into text.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class ValueFormatter {

    /** Whole numbers print without decimals, others with up to two: 3 gives "3", 2.5 gives "2.5". */
    public String getFormattedValue(float value) {
        // The library's default gives String.valueOf(value) instead, so 3 reads "3.0" there.
        if (value == Math.rint(value)) return String.format(Locale.US, "%d", (long) value);
        String text = String.format(Locale.US, "%.2f", value);
        return text.replaceAll("0+$", "");
    }
}
