/*
 * Concrete binding for dialog_black_fly: the constructor collects the layout's views into a
 * nineteen-slot array, passes them to the parent's fields and asks for a first rebind. Each rebind
 * that finds the single dirty bit set gives tvBlackCreateWarning, tvBlackIgnore and
 * tvBlackNavigation a rounded background of color_5AA7F9 with radius 3f. invalidateAll,
 * hasPendingBindings and executeBindings share the dirty long, and each touches it only under this
 * object's lock.
 */
package com.fc.helper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

public class DialogBlackFlyBindingImpl extends DialogBlackFlyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 18 come from this id table. Slots 0 to 3 hold the root and the three rounded
        // TextViews; they are not listed, and their tags are cleared after mapping.
        sViewsWithIds.put(R.id.tv_black_title, 4);
        sViewsWithIds.put(R.id.view_black_line, 5);
        sViewsWithIds.put(R.id.tv_alarm_info, 6);
        sViewsWithIds.put(R.id.tv_alarm_disposal, 7);
        sViewsWithIds.put(R.id.tv_alarm_trajectory_air, 8);
        sViewsWithIds.put(R.id.cb_white, 9);
        sViewsWithIds.put(R.id.tv_alarm_model, 10);
        sViewsWithIds.put(R.id.tv_alarm_model_value, 11);
        sViewsWithIds.put(R.id.tv_alarm_freq, 12);
        sViewsWithIds.put(R.id.tv_alarm_freq_value, 13);
        sViewsWithIds.put(R.id.tv_alarm_duration, 14);
        sViewsWithIds.put(R.id.tv_alarm_duration_value, 15);
        sViewsWithIds.put(R.id.tv_alarm_map, 16);
        sViewsWithIds.put(R.id.map_view, 17);
        sViewsWithIds.put(R.id.view_black_line_bottom, 18);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogBlackFlyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the highest slot, 18, plus one, so adding a view to the table means raising this
        // size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DialogBlackFlyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange always returning false. For example,
        // bindings[9] becomes cbWhite and bindings[17] the MapView, each cast to the type the
        // parent expects at that position.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[9]
            , (org.osmdroid.views.MapView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[18]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBlackCreateWarning.setTag(null);
        this.tvBlackIgnore.setTag(null);
        this.tvBlackNavigation.setTag(null);
        setRootTag(root);
        // Comes last, after all fields are set. It replaces the dirty field's all-ones start value
        // with 0x1 and asks the base class to rebind.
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
            // Any non-zero value counts as pending, including the all-ones start value.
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
            // Copying and clearing in one locked step means an invalidateAll arriving during the
            // view calls below sets the bit again rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: flags 0x1 give 0x1 & 0x1 = 1, so all three backgrounds are set; flags 0 skip
        // them.
        if ((dirtyFlags & 0x1L) != 0) {

                com.fc.helper.bindadapter.ColorAdapter.roundBackground(this.tvBlackCreateWarning, getColorFromResource(tvBlackCreateWarning, R.color.color_5AA7F9), 3f);
                com.fc.helper.bindadapter.ColorAdapter.roundBackground(this.tvBlackIgnore, getColorFromResource(tvBlackIgnore, R.color.color_5AA7F9), 3f);
                com.fc.helper.bindadapter.ColorAdapter.roundBackground(this.tvBlackNavigation, getColorFromResource(tvBlackNavigation, R.color.color_5AA7F9), 3f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
