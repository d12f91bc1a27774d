// Stand-in for MPAndroidChart (com.github.PhilJay), which no registry serves: the legend (a form and the label of each data set).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm {
        /**
         * The library also has NONE, EMPTY, DEFAULT and CIRCLE.
         */
        SQUARE, LINE
    }

    private LegendForm form = LegendForm.SQUARE;
    private boolean drawInside = false;

    public Legend() {
        setTextSize(10f);
        setYOffset(3f);
    }

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setDrawInside(boolean value) {
        drawInside = value;
    }

    public boolean isDrawInsideEnabled() {
        return drawInside;
    }
}
