// Stand-in for MPAndroidChart (com.github.PhilJay), which no registry serves: turns an axis or entry value into the text drawn for it.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        // Whole values lose the ".0" here; the library returns String.valueOf(value).
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
