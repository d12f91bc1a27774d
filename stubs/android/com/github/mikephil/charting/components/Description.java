// Stand-in for MPAndroidChart (com.github.PhilJay), which no registry serves: the description text drawn in a corner of the chart (or at a set position).
package com.github.mikephil.charting.components;

import android.graphics.PointF;

public class Description extends ComponentBase {
    private String text = "Description Label";
    private PointF position;

    public Description() {
        setTextSize(8f);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Position in pixels of the text's right end; null = the chart's bottom-right corner. */
    public void setPosition(float x, float y) {
        position = new PointF(x, y);
    }

    public PointF getPosition() {
        return position;
    }
}
