// Stand-in for MPAndroidChart (com.github.PhilJay), which no registry serves: one bar, x position and height, with optional data.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
