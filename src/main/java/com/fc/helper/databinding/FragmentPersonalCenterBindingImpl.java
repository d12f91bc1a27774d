package com.fc.helper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

/**
 * Binding for the fragment_personal_center layout; the listener variable is the click handler of the four rows.
 */
public class FragmentPersonalCenterBindingImpl extends FragmentPersonalCenterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the nickname (slot 5) and the version (slot 6) are found by id. Slots 1 to 4 are
        // the tagged rows, and slot 0 is the root.
        sViewsWithIds.put(R.id.tv_mine_nickname, 5);
        sViewsWithIds.put(R.id.tv_version, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPersonalCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots, indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPersonalCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot and parameter order differ: bindings[5] is the nickname and bindings[4] is the
        // switch-account text.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.flAccount.setTag(null);
        this.flMineResource.setTag(null);
        this.flSoftwareUpdate.setTag(null);
        this.tvSwitchAccount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidate bit. executeBindings tests 0x3, so it re-applies
                // the listener.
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
        // 2 is the listener's property id, matching notifyPropertyChanged(2). Any other id returns
        // false.
        if (2 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        // The field is written before the dirty bit is set, so the pass that bit triggers sees the
        // new listener.
        this.mListener = Listener;
        synchronized(this) {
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
            // Read and cleared under the lock. A later setListener sets 0x1 again and schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = mListener;

        // The four rows share one listener. Null removes click handling from all of them.
        if ((dirtyFlags & 0x3L) != 0) {
            this.flAccount.setOnClickListener(listener);
            this.flMineResource.setOnClickListener(listener);
            this.flSoftwareUpdate.setOnClickListener(listener);
            this.tvSwitchAccount.setOnClickListener(listener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
