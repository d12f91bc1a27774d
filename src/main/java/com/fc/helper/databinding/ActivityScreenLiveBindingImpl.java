package com.fc.helper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

/**
 * Applies mListener to the live status and back-to-launcher icons. Bit 0x1 is listener, bit 0x2 the initial pass.
 */
public class ActivityScreenLiveBindingImpl extends ActivityScreenLiveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the bindings array. Slots 3 to 20 are views found only by id;
        // slots 0 to 2 are the root and the two icons that get the listener.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_top_bg, 3);
        sViewsWithIds.put(R.id.tbv_title, 4);
        sViewsWithIds.put(R.id.view_white_bg, 5);
        sViewsWithIds.put(R.id.tv_resolution_ratio, 6);
        sViewsWithIds.put(R.id.rg_resolution_ratio, 7);
        sViewsWithIds.put(R.id.rb_720P, 8);
        sViewsWithIds.put(R.id.rb_1080P, 9);
        sViewsWithIds.put(R.id.tv_encode_quality_title, 10);
        sViewsWithIds.put(R.id.rg_encode_quality, 11);
        sViewsWithIds.put(R.id.rb_encode_quality_standard, 12);
        sViewsWithIds.put(R.id.rb_encode_quality_higher, 13);
        sViewsWithIds.put(R.id.rb_encode_quality_highest, 14);
        sViewsWithIds.put(R.id.tv_encode_quality_tip, 15);
        sViewsWithIds.put(R.id.tv_volume_gain_title, 16);
        sViewsWithIds.put(R.id.tv_volume_gain_value, 17);
        sViewsWithIds.put(R.id.tv_min_volume_gain, 18);
        sViewsWithIds.put(R.id.sb_volume_gain, 19);
        sViewsWithIds.put(R.id.tv_max_volume_gain, 20);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityScreenLiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the size of the bindings array: slots 0 to 20. It must stay one above the highest
        // slot used, or mapBindings has no room for the last view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityScreenLiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order. For example,
        // bindings[2] goes first and the root, slot 0, goes tenth.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioGroup) bindings[11]
            , (android.widget.RadioGroup) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.SeekBar) bindings[19]
            , (com.fc.helper.weight.TitleBarView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            );
        // Clearing the tags the layout used to mark these bound views leaves them without those
        // markers once they are mapped.
        this.ivBackLauncher.setTag(null);
        this.ivLiveStatus.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial-pass bit is set. executeBindings tests 0x3, so the listener is
                // applied even if setListener was never called, in which case it is null.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the listener variable, the same id passed to notifyPropertyChanged. Any other id
        // leaves this binding unchanged and returns false.
        if (2 == variableId) {
            // A value that is not an OnClickListener throws ClassCastException here.
            setListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // OR keeps a pending 0x2 bit if the first bind has not run yet.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A setListener during binding then sets
            // fresh bits and asks for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = mListener;

        // 0x3 covers both a listener change and the initial pass. Both icons always get the same
        // listener.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.ivBackLauncher.setOnClickListener(listener);
            // api target 1

            this.ivLiveStatus.setOnClickListener(listener);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
