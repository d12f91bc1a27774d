// Stand-in for RangeSeekBar (com.github.Jay-Goo:RangeSeekBar), which no registry serves: the
// vertical seek bar of activity_push_flow; the app only inflates it, so it keeps a 0..100 progress
// that a drag sets (bottom = 0, top = 100) and draws its track and thumb; the range, progress and
// listener live in RangeSeekBar.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalRangeSeekBar extends RangeSeekBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerticalRangeSeekBar(Context context) {
        super(context);
    }

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float thumbRadius() {
        return 10f * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (thumbRadius() * 2) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(size, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this, true);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float r = thumbRadius();
                float length = getHeight() - 2 * r;
                if (length <= 0) return true;
                float fraction = (getHeight() - r - event.getY()) / length;
                progress = minProgress + Math.max(0f, Math.min(1f, fraction)) * (maxProgress - minProgress);
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, progress, progress, true);
                    if (event.getAction() == MotionEvent.ACTION_UP) listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = thumbRadius();
        float cx = getWidth() / 2f;
        float bottom = getHeight() - r;
        float thumbY = bottom - (progress - minProgress) / (maxProgress - minProgress) * (getHeight() - 2 * r);
        paint.setStrokeWidth(r / 3f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(cx, r, cx, bottom, paint);
        paint.setColor(Color.rgb(0x4B, 0xA0, 0xF0));
        canvas.drawLine(cx, thumbY, cx, bottom, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, thumbY, r, paint);
    }
}
