// Stand-in for MPAndroidChart (com.github.PhilJay), which no registry serves: a bar chart View: keeps its data, axes and settings and draws one rectangle per entry,
// scaled to the value range, with axis labels, grid lines and the zoom/pan of its ViewPortHandler.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {
    private static final int Y_LABEL_COUNT = 6;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawGridBackground = false;
    private boolean drawBarShadow = false;
    private boolean highlightFullBarEnabled = false;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean drawBorders = false;
    private float minOffset = 15f;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public BarData getBarData() {
        return mData;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return highlightFullBarEnabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBarEnabled = enabled;
    }

    /**
     * Scale flags are only stored; with no touch handling here, gestures never zoom or pan.
     */
    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** In dp. */
    public float getMinOffset() {
        return minOffset;
    }

    public void setMinOffset(float minOffset) {
        this.minOffset = minOffset;
    }

    @Override
    protected void drawData(Canvas canvas) {
        BarData data = mData;
        float halfBar = data.getBarWidth() / 2f;
        float xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : data.getXMin() - halfBar;
        // A custom x maximum is ignored here; MPAndroidChart honours the axis maximum as it does
        // the minimum.
        float xMax = data.getXMax() + halfBar;
        // Only the left axis sets the y range, and its maximum is ignored; in MPAndroidChart each
        // data set follows the axis it depends on.
        float yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : Math.min(0f, data.getYMin());
        float yMax = Math.max(data.getYMax(), yMin);
        if (yMax == yMin) yMax = yMin + 1f;
        if (xMax <= xMin) xMax = xMin + 1f;

        // Content rectangle: room for the y labels of enabled axes and the x labels.
        float xLabelSize = dp(xAxis.getTextSize());
        float yLabelSize = dp(axisLeft.getTextSize());
        mPaint.setTextSize(yLabelSize);
        float yLabelWidth = mPaint.measureText(formatY(yMax)) + dp(axisLeft.getXOffset()) * 2;
        float left = dp(minOffset) + (axisLeft.isEnabled() ? yLabelWidth : 0f);
        float right = getWidth() - dp(minOffset) - (axisRight.isEnabled() ? yLabelWidth : 0f);
        float xLabelRoom = xAxis.isEnabled() ? xLabelSize + dp(xAxis.getYOffset()) : 0f;
        float top = dp(minOffset) + (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabelRoom : 0f);
        float bottom = getHeight() - dp(minOffset) - dp(getExtraBottomOffset()) - legendHeight()
                - (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xLabelRoom : 0f);
        if (right <= left || bottom <= top) return;

        // Value -> pixel, with the zoom/pan of the view port's touch matrix.
        float scaleX = getViewPortHandler().getScaleX();
        float scaleY = getViewPortHandler().getScaleY();
        float transX = getViewPortHandler().getTransX();
        float transY = getViewPortHandler().getTransY();
        float pxPerX = (right - left) / (xMax - xMin) * scaleX;
        float pxPerY = (bottom - top) / (yMax - yMin) * scaleY;
        float originX = left + transX;
        float originY = bottom + transY;

        if (drawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, mPaint);
        }

        // Grid lines and y labels.
        mPaint.setStrokeWidth(dp(1f));
        float yStep = (yMax - yMin) / (Y_LABEL_COUNT - 1);
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float v = yMin + yStep * i;
            float py = originY - (v - yMin) * pxPerY;
            if (py < top - 1 || py > bottom + 1) continue;
            // The left grid draws even with the left axis off; MPAndroidChart draws no grid for a
            // disabled axis.
            if (axisLeft.isDrawGridLinesEnabled() || (axisRight.isEnabled() && axisRight.isDrawGridLinesEnabled())) {
                mPaint.setColor(Color.GRAY);
                canvas.drawLine(left, py, right, py, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(yLabelSize);
            if (axisLeft.isEnabled()) {
                mPaint.setColor(axisLeft.getTextColor());
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(formatY(v), left - dp(axisLeft.getXOffset()), py + yLabelSize / 3f, mPaint);
            }
            if (axisRight.isEnabled()) {
                mPaint.setColor(axisRight.getTextColor());
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(formatY(v), right + dp(axisRight.getXOffset()), py + yLabelSize / 3f, mPaint);
            }
        }

        // X labels (through the axis value formatter) and vertical grid lines.
        if (xAxis.isEnabled()) {
            float g = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
            mPaint.setTextSize(xLabelSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            float labelY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? bottom + dp(xAxis.getYOffset()) + xLabelSize
                    : top - dp(xAxis.getYOffset());
            for (float v = (float) Math.ceil(xMin / g) * g; v <= xMax; v += g) {
                float px = originX + (v - xMin) * pxPerX;
                if (px < left - 1 || px > right + 1) continue;
                if (xAxis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(Color.GRAY);
                    canvas.drawLine(px, top, px, bottom, mPaint);
                }
                String label = xAxis.getValueFormatter().getFormattedValue(v);
                float half = mPaint.measureText(label) / 2f;
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    px = Math.max(half, Math.min(getWidth() - half, px));
                }
                mPaint.setColor(xAxis.getTextColor());
                canvas.drawText(label, px, labelY, mPaint);
            }
        }

        // Bars, clipped to the content rectangle; animateX reveals them entry by entry.
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        float baseY = originY - (Math.max(yMin, 0f) - yMin) * pxPerY;
        for (BarDataSet set : data.getDataSets()) {
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float l = originX + (e.getX() - halfBar - xMin) * pxPerX;
                float r = originX + (e.getX() + halfBar - xMin) * pxPerX;
                if (drawBarShadow) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(l, top, r, bottom, mPaint);
                }
                float py = originY - (e.getY() * mPhaseY - yMin) * pxPerY;
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(l, Math.min(py, baseY), r, Math.max(py, baseY), mPaint);
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(Color.BLACK);
                    mPaint.setTextSize(dp(set.getValueTextSize()));
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(formatY(e.getY()), (l + r) / 2f, Math.min(py, baseY) - dp(4.5f), mPaint);
                }
            }
        }
        canvas.restore();

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        mPaint.setColor(Color.GRAY);
        if (drawBorders) {
            canvas.drawRect(left, top, right, bottom, mPaint);
        } else {
            // Axis lines.
            if (xAxis.isEnabled()) {
                float ay = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom : top;
                canvas.drawLine(left, ay, right, ay, mPaint);
            }
            if (axisLeft.isEnabled()) canvas.drawLine(left, top, left, bottom, mPaint);
            if (axisRight.isEnabled()) canvas.drawLine(right, top, right, bottom, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Axis labels and bar values use this fixed format, not the value formatters MPAndroidChart
     * applies.
     */
    private static String formatY(float v) {
        return v == (int) v ? String.valueOf((int) v) : String.format(java.util.Locale.US, "%.1f", v);
    }
}
