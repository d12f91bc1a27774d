// Stand-in for MPAndroidChart (com.github.PhilJay), which no registry serves: a View that keeps its data, description and legend and draws them (subclasses draw the data).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private float extraBottomOffset = 0f;
    private boolean highlightPerTapEnabled = true;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    /** Removes the data; the chart then shows the no-data text. */
    public void clear() {
        mData = null;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    /** In dp. */
    public float getExtraBottomOffset() {
        return extraBottomOffset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    /**
     * Only stored: this stub handles no touch, so taps highlight nothing, unlike MPAndroidChart.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /** Reveals the data along the x direction (phase 0 -> 1) over durationMillis. */
    public void animateX(int durationMillis) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(durationMillis);
        a.addUpdateListener(v -> {
            mPhaseX = (float) v.getAnimatedValue();
            invalidate();
        });
        a.start();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animateX(durationMillisX);
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(durationMillisY);
        a.addUpdateListener(v -> {
            mPhaseY = (float) v.getAnimatedValue();
            invalidate();
        });
        a.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected boolean hasData() {
        // Data with no entries counts as none here; MPAndroidChart shows the no-data text only for
        // null data.
        return mData != null && mData.getEntryCount() > 0;
    }

    /** Draws the data; called only when there is some. */
    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(noDataTextColor);
                mPaint.setTextSize(dp(12f));
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            }
            return;
        }
        drawData(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
    }

    /** Height in pixels the legend takes below the chart (0 when it is off or drawn inside). */
    protected float legendHeight() {
        if (!legend.isEnabled() || legend.isDrawInsideEnabled()) return 0f;
        return dp(legend.getTextSize()) + dp(legend.getYOffset()) * 2;
    }

    /**
     * One row at the bottom left; the legend's alignment, orientation and wrapping are not read,
     * unlike MPAndroidChart.
     */
    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) return;
        float size = dp(legend.getTextSize());
        float y = getHeight() - dp(legend.getYOffset()) - size / 2f;
        float x = dp(legend.getXOffset());
        mPaint.setTextSize(size);
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
            mPaint.setColor(set.getColor());
            if (legend.getForm() == Legend.LegendForm.LINE) {
                mPaint.setStrokeWidth(dp(3f));
                canvas.drawLine(x, y, x + size, y, mPaint);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, y - size / 2f, x + size, y + size / 2f, mPaint);
            }
            x += size + dp(5f);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x, y + size / 3f, mPaint);
            x += mPaint.measureText(set.getLabel()) + dp(8f);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!description.isEnabled() || description.getText() == null || description.getText().isEmpty()) return;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(description.getTextColor());
        mPaint.setTextSize(dp(description.getTextSize()));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        PointF p = description.getPosition();
        if (p != null) {
            canvas.drawText(description.getText(), p.x, p.y, mPaint);
        } else {
            canvas.drawText(description.getText(), getWidth() - dp(description.getXOffset()),
                    getHeight() - dp(description.getYOffset()), mPaint);
        }
    }
}
