// Stand-in for MPAndroidChart (com.github.PhilJay), which no registry serves: what the x and y axes share: minimum, granularity, grid lines, label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private float axisMinimum = 0f;
    private boolean customAxisMin = false;
    private float granularity = 1f;
    private boolean drawGridLines = true;
    private ValueFormatter valueFormatter;

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    /** The formatter set, or a plain number formatter if none was. */
    public ValueFormatter getValueFormatter() {
        // The library's default formatter instead picks decimal places from the axis range.
        if (valueFormatter == null) valueFormatter = new ValueFormatter() {};
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter f) {
        valueFormatter = f;
    }
}
