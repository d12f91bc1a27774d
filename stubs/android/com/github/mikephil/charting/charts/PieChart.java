// Stand-in for MPAndroidChart (com.github.PhilJay), which no registry serves: a pie chart View: keeps its data and settings and draws each entry as an arc in its
// colour, sized by its share of the total, with the hole, the transparent circle and the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {
    private static final float ROTATION_ANGLE = 270f;

    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private boolean rotationEnabled = true;
    private final RectF circleBox = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Percent of the pie radius. */
    public float getHoleRadius() {
        return holeRadiusPercent;
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    /**
     * Only stored; with no touch handling here the pie never turns by drag, unlike MPAndroidChart.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getValue());
        if (total <= 0f) return;

        float diameter = Math.min(getWidth(), getHeight() - legendHeight()) - dp(10f);
        if (diameter <= 0f) return;
        float cx = getWidth() / 2f;
        float cy = (getHeight() - legendHeight()) / 2f;
        float radius = diameter / 2f;
        circleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // Slices: animateX turns the start angle, animateY grows the sweep.
        float angle = ROTATION_ANGLE * mPhaseX;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * mPhaseY;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(circleBox, angle, sweep, true, mPaint);
            // No entry labels are drawn here, though MPAndroidChart draws them by default; values
            // use a fixed format, not the value formatter.
            if (set.isDrawValuesEnabled()) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float r = drawHole ? radius * (1f + holeRadiusPercent / 100f) / 2f : radius * 0.7f;
                mPaint.setColor(Color.WHITE);
                mPaint.setTextSize(dp(set.getValueTextSize()));
                mPaint.setTextAlign(Paint.Align.CENTER);
                float v = set.getEntryForIndex(i).getValue();
                canvas.drawText(v == (int) v ? String.valueOf((int) v) : String.valueOf(v),
                        cx + (float) (r * Math.cos(mid)), cy + (float) (r * Math.sin(mid)), mPaint);
            }
            angle += sweep;
        }

        if (drawHole) {
            mPaint.setColor(transparentCircleColor);
            mPaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, mPaint);
        }

        if (drawCenterText && centerText.length() > 0) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(dp(centerTextSize));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText, 0, centerText.length(), cx, cy + dp(centerTextSize) / 3f, mPaint);
        }
    }
}
