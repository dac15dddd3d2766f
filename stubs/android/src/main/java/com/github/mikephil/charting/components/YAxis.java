// Stand-in for MPAndroidChart's YAxis (com.github.PhilJay:MPAndroidChart, served by JitPack only): a value axis at the left or right.
package com.github.mikephil.charting.components;

/**
 * Adds nothing to AxisBase here, unlike the library's YAxis, which has its own settings such as
 * inverting the axis.
 */
public class YAxis extends AxisBase {
}
