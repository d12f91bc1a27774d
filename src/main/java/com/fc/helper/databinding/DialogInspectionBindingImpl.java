package com.fc.helper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

/**
 * Binding for the AI warning dialog; the three buttons get the color_5AA7F9 background with the value 3f.
 */
public class DialogInspectionBindingImpl extends DialogInspectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are not listed by id. mapBindings finds those three buttons through their
        // layout tags, which is why the constructor clears those tags.
        sViewsWithIds.put(R.id.tv_inspection_title, 4);
        sViewsWithIds.put(R.id.view_inspection_line, 5);
        sViewsWithIds.put(R.id.tv_alarm_lng, 6);
        sViewsWithIds.put(R.id.tv_alarm_lng_value, 7);
        sViewsWithIds.put(R.id.tv_alarm_lat, 8);
        sViewsWithIds.put(R.id.tv_alarm_lat_value, 9);
        sViewsWithIds.put(R.id.tv_alarm_address, 10);
        sViewsWithIds.put(R.id.tv_alarm_address_value, 11);
        sViewsWithIds.put(R.id.tv_alarm_photo, 12);
        sViewsWithIds.put(R.id.photo_view, 13);
        sViewsWithIds.put(R.id.view_inspection_line_bottom, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogInspectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array size: the root in slot 0, the three tagged buttons in slots 1 to 3, and
        // eleven views with ids in slots 4 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogInspectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the field order of the parent class, not the slot order. For
        // example, the photo view in slot 13 comes first, and the two divider lines in slots 5 and
        // 14 come last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The three buttons are read from fields the parent constructor has already set. Their
        // tags are cleared once mapping is done.
        this.tvInspectionCreateWarning.setTag(null);
        this.tvInspectionIgnore.setTag(null);
        this.tvInspectionNavigation.setTag(null);
        // setRootTag comes after the root's tag is cleared, so the binding it stores is kept.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and setting it asks for a full rebind.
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
        // The flags are read and cleared under one lock, so an invalidateAll that runs at the same
        // time is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The backgrounds are applied only when bit 0 is set, which happens after invalidateAll
        // and on the first pass, because the flags start as all ones.
        if ((dirtyFlags & 0x1L) != 0) {

                // All three buttons use the same color resource and the same 3f argument; keep
                // them in step when changing one. The color is resolved through each button's own
                // view.
                com.fc.helper.bindadapter.ColorAdapter.roundBackground(this.tvInspectionCreateWarning, getColorFromResource(tvInspectionCreateWarning, R.color.color_5AA7F9), 3f);
                com.fc.helper.bindadapter.ColorAdapter.roundBackground(this.tvInspectionIgnore, getColorFromResource(tvInspectionIgnore, R.color.color_5AA7F9), 3f);
                com.fc.helper.bindadapter.ColorAdapter.roundBackground(this.tvInspectionNavigation, getColorFromResource(tvInspectionNavigation, R.color.color_5AA7F9), 3f);
        }
    }
}
