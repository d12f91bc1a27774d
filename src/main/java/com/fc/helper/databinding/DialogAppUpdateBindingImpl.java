/*
 * Concrete binding for dialog_app_update: the constructor collects the layout's views into a
 * six-slot array, hands them to the parent's fields and asks for a first rebind. Each rebind that
 * finds the dirty bit set gives tvNowUpdate a rounded background of color_0096ff with radius 15f.
 * invalidateAll sets the dirty long, hasPendingBindings reads it and executeBindings consumes it,
 * always under this object's lock.
 */
package com.fc.helper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

public class DialogAppUpdateBindingImpl extends DialogAppUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 5 are filled from this id table. Slot 0 (the root) and slot 1 (tvNowUpdate)
        // are not listed, and their tags are cleared after mapping.
        sViewsWithIds.put(R.id.view_update_bg, 2);
        sViewsWithIds.put(R.id.tv_version, 3);
        sViewsWithIds.put(R.id.tv_desc, 4);
        sViewsWithIds.put(R.id.tv_no_update, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogAppUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogAppUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched. For example, bindings[4] goes
        // to tvDesc and bindings[1] to tvNowUpdate, following the parent's parameter order rather
        // than slot order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNowUpdate.setTag(null);
        setRootTag(root);
        // Runs after every field is set. It replaces the dirty field's all-ones start value with
        // 0x1 and asks the base class to rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x1, so 0x1 & 0x1 runs the call below and the
        // field is left at 0. A second pass without invalidateAll finds 0 and skips it.
        if ((dirtyFlags & 0x1L) != 0) {

                com.fc.helper.bindadapter.ColorAdapter.roundBackground(this.tvNowUpdate, getColorFromResource(tvNowUpdate, R.color.color_0096ff), 15f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
