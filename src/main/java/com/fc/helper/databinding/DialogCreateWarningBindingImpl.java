/*
 * Concrete binding for dialog_create_warning: the constructor maps the layout into a fourteen-slot
 * array, hands each slot to the parent's fields, clears the tags on the root and two TextViews,
 * and requests a first rebind. Each rebind with the dirty bit set gives tvInspectionCancel and
 * tvInspectionConfirm a rounded background of color_5AA7F9 with radius 3f. With no variables or
 * observed fields, invalidateAll is the only method here that marks the bindings dirty again.
 */
package com.fc.helper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

public class DialogCreateWarningBindingImpl extends DialogCreateWarningBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 13 come from this table. Slot 0 is the root, and slots 1 and 2 are
        // tvInspectionCancel and tvInspectionConfirm, which are not listed.
        sViewsWithIds.put(R.id.tv_inspection_title, 3);
        sViewsWithIds.put(R.id.view_inspection_line, 4);
        sViewsWithIds.put(R.id.tv_alarm_content, 5);
        sViewsWithIds.put(R.id.et_alarm_content, 6);
        sViewsWithIds.put(R.id.tv_alarm_lng, 7);
        sViewsWithIds.put(R.id.et_alarm_lng, 8);
        sViewsWithIds.put(R.id.tv_alarm_lat, 9);
        sViewsWithIds.put(R.id.et_alarm_lat, 10);
        sViewsWithIds.put(R.id.tv_alarm_air, 11);
        sViewsWithIds.put(R.id.tv_alarm_air_value, 12);
        sViewsWithIds.put(R.id.view_inspection_line_bottom, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogCreateWarningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the highest slot, 13, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DialogCreateWarningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, bindings[10], mapped from et_alarm_lat, goes to etAlarmLat, and
        // bindings[8], from et_alarm_lng, goes to etAlarmLng, following the parent's parameter
        // order.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvInspectionCancel.setTag(null);
        this.tvInspectionConfirm.setTag(null);
        setRootTag(root);
        // Runs after all fields and tags are set, so the first rebind sees complete view
        // references.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, the one bit executeBindings tests.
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
        // The class holds no variables, so the id and value are ignored and true is returned.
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
            // Reading and clearing in one locked step means an invalidateAll during the calls
            // below leaves the bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

                com.fc.helper.bindadapter.ColorAdapter.roundBackground(this.tvInspectionCancel, getColorFromResource(tvInspectionCancel, R.color.color_5AA7F9), 3f);
                com.fc.helper.bindadapter.ColorAdapter.roundBackground(this.tvInspectionConfirm, getColorFromResource(tvInspectionConfirm, R.color.color_5AA7F9), 3f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
