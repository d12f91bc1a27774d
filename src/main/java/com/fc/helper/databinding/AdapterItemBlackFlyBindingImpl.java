package com.fc.helper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

/**
 * Binding for one black-fly alarm row; it has no variables, the adapter writes every text.
 */
public class AdapterItemBlackFlyBindingImpl extends AdapterItemBlackFlyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 15 follow the order of the views in the row layout; slot 0 is the root
        // ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_alarm_time, 1);
        sViewsWithIds.put(R.id.tv_alarm_time_value, 2);
        sViewsWithIds.put(R.id.tv_alarm_position, 3);
        sViewsWithIds.put(R.id.tv_alarm_position_value, 4);
        sViewsWithIds.put(R.id.tv_alarm_rc_position, 5);
        sViewsWithIds.put(R.id.tv_alarm_rc_position_value, 6);
        sViewsWithIds.put(R.id.tv_alarm_model, 7);
        sViewsWithIds.put(R.id.tv_alarm_model_value, 8);
        sViewsWithIds.put(R.id.tv_alarm_sn, 9);
        sViewsWithIds.put(R.id.tv_alarm_sn_value, 10);
        sViewsWithIds.put(R.id.tv_alarm_detection, 11);
        sViewsWithIds.put(R.id.tv_alarm_detection_value, 12);
        sViewsWithIds.put(R.id.tv_alarm_blacklist, 13);
        sViewsWithIds.put(R.id.tv_alarm_type, 14);
        sViewsWithIds.put(R.id.tv_alarm_disposal, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * This starts with all bits set until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AdapterItemBlackFlyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 16 covers the root plus fifteen id-mapped slots. It must stay above the
        // highest slot, 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private AdapterItemBlackFlyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are sorted by superclass field name, not by slot. For example, the blacklist
        // view in slot 13 comes first and the time label in slot 1 comes thirteenth. A new view
        // needs both its slot and its sorted position.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's binding marker tag once it is mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, one bit only marks the first pass as pending. Each reused row
                // still goes through this once at creation.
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
        // Nothing is stored for any id, and true is returned regardless.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags are cleared; the row texts are never written here.
            mDirtyFlags = 0;
        }
    }
}
