// Stand-in for RangeSeekBar (com.github.Jay-Goo:RangeSeekBar), which no registry serves: the
// base of VerticalRangeSeekBar with the members PushFlowActivity calls (setRange, setProgress,
// setOnRangeChangedListener); a single-thumb bar, so left and right values are the same.
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RangeSeekBar extends View {
    protected float minProgress = 0f;
    protected float maxProgress = 100f;
    protected float progress = 0f;
    protected OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRange(float min, float max) {
        if (max <= min) return;
        minProgress = min;
        maxProgress = max;
        progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    public void setProgress(float value) {
        progress = Math.max(minProgress, Math.min(maxProgress, value));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, progress, progress, false);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }
}
