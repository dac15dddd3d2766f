// Stand-in for MPAndroidChart's Description (com.github.PhilJay:MPAndroidChart, served by JitPack only): a text drawn in the chart's lower right corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    /**
     * Starts empty here, unlike the library, whose default text is "Description Label".
     */
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
