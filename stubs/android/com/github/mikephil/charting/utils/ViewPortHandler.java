// Stand-in for MPAndroidChart (com.github.PhilJay), which no registry serves: holds the chart's touch matrix (zoom and pan) that drawing applies.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    private final Matrix matrixTouch = new Matrix();
    private final float[] values = new float[9];

    /** Takes newMatrix as the chart's zoom/pan and redraws the chart if invalidate is set. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        // Unlike the library, scale and translation are not clamped before being stored.
        matrixTouch.set(newMatrix);
        if (invalidate) chart.invalidate();
        return newMatrix;
    }

    public Matrix getMatrixTouch() {
        return matrixTouch;
    }

    public float getScaleX() {
        matrixTouch.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getScaleY() {
        matrixTouch.getValues(values);
        return values[Matrix.MSCALE_Y];
    }

    public float getTransX() {
        matrixTouch.getValues(values);
        return values[Matrix.MTRANS_X];
    }

    public float getTransY() {
        matrixTouch.getValues(values);
        return values[Matrix.MTRANS_Y];
    }
}
