/*
 * Concrete binding for activity_resource that resolves the view tree once. It has no variables and
 * no observed fields. The constructor fills an 18-slot array through mapBindings, passes the slots
 * to the base class, keeps slot 0 as a private root reference, clears tags and calls
 * invalidateAll. invalidateAll sets the single dirty bit, and executeBindings reads and clears
 * that bit under the lock before painting. mDirtyFlags is the only shared state and is touched
 * only inside synchronized(this).
 */
package com.fc.helper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

/**
 * The only binding work is giving two background views a white fill through
 * ColorAdapter.roundBackground once per full invalidation.
 */
public class ActivityResourceBindingImpl extends ActivityResourceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 17 are matched by id. Slots 0 to 2 hold the root and the two background views
        // found by tag, and these are the only views the bindings touch.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_header_bg, 3);
        sViewsWithIds.put(R.id.iv_resource_back, 4);
        sViewsWithIds.put(R.id.tv_resource_title, 5);
        sViewsWithIds.put(R.id.rg_type, 6);
        sViewsWithIds.put(R.id.rb_duration, 7);
        sViewsWithIds.put(R.id.rb_oss, 8);
        sViewsWithIds.put(R.id.wave_view, 9);
        sViewsWithIds.put(R.id.progress_oss, 10);
        sViewsWithIds.put(R.id.tv_oss_over, 11);
        sViewsWithIds.put(R.id.tv_oss_total, 12);
        sViewsWithIds.put(R.id.tv_use_info_title, 13);
        sViewsWithIds.put(R.id.tv_date_start, 14);
        sViewsWithIds.put(R.id.tv_date_interval, 15);
        sViewsWithIds.put(R.id.tv_date_end, 16);
        sViewsWithIds.put(R.id.bar_chart, 17);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityResourceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count, covering indexes 0 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityResourceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.github.mikephil.charting.charts.BarChart) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioGroup) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (com.fc.helper.weight.WaveView) bindings[9]
            );
        // The root sits in slot 0 but has no field in the base class, so this class keeps its own
        // private reference to it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags of the three tag-matched views once mapping is done.
        this.mboundView0.setTag(null);
        this.viewOssBg.setTag(null);
        this.viewUseInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only flag there is, so every rebind that follows repaints both
                // backgrounds. No other method in this class sets a bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction or invalidateAll until executeBindings has consumed
            // the bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored, and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields (the constructor passes a count of 0), so no field change
        // ever leads to a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock lets a later invalidateAll set the bit again for a fresh
            // pass.
            mDirtyFlags = 0;
        }
        // Runs only when 0x1 was set. The color is read from the view's own resources, and the 10f
        // argument is passed unchanged to roundBackground.
        if ((dirtyFlags & 0x1L) != 0) {
                com.fc.helper.bindadapter.ColorAdapter.roundBackground(this.viewOssBg, getColorFromResource(viewOssBg, R.color.white), (float) 10.0f);
                com.fc.helper.bindadapter.ColorAdapter.roundBackground(this.viewUseInfo, getColorFromResource(viewUseInfo, R.color.white), (float) 10.0f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
