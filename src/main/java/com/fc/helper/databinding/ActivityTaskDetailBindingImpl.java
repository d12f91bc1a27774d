/*
 * Holds the task detail screen's views and runs the binding lifecycle for them, with no data
 * expressions bound. The constructor hands the inflated root to mapBindings, which fills a 40-slot
 * array using the id-to-slot table built in the static block, and then casts each slot into the
 * superclass's view fields. invalidateAll, hasPendingBindings and executeBindings share one
 * dirty-flag word under the instance lock: it is set when a rebind is requested and cleared when
 * bindings run, and nothing else happens in between.
 */
package com.fc.helper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

public class ActivityTaskDetailBindingImpl extends ActivityTaskDetailBinding  {

    /**
     * Null, so mapBindings resolves no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; ids take slots 1 to 39 because slot 0
     * holds the root layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Example: tbv_title maps to 1, so bindings[1] is cast to TitleBarView and passed to the
        // superclass as its title-bar argument.
        sViewsWithIds.put(R.id.tbv_title, 1);
        sViewsWithIds.put(R.id.fl_title, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.fl_person_in_charge, 4);
        sViewsWithIds.put(R.id.tv_person_in_charge, 5);
        sViewsWithIds.put(R.id.fl_code, 6);
        sViewsWithIds.put(R.id.tv_code, 7);
        sViewsWithIds.put(R.id.fl_member, 8);
        sViewsWithIds.put(R.id.tv_member, 9);
        sViewsWithIds.put(R.id.fl_level, 10);
        sViewsWithIds.put(R.id.tv_level, 11);
        sViewsWithIds.put(R.id.fl_time_limit, 12);
        sViewsWithIds.put(R.id.tv_time_limit, 13);
        sViewsWithIds.put(R.id.fl_type, 14);
        sViewsWithIds.put(R.id.tv_type, 15);
        sViewsWithIds.put(R.id.fl_status, 16);
        sViewsWithIds.put(R.id.tv_status, 17);
        sViewsWithIds.put(R.id.fl_content, 18);
        sViewsWithIds.put(R.id.tv_content, 19);
        sViewsWithIds.put(R.id.fl_inspection_member, 20);
        sViewsWithIds.put(R.id.tv_inspection_member, 21);
        sViewsWithIds.put(R.id.fl_dec, 22);
        sViewsWithIds.put(R.id.tv_dec, 23);
        sViewsWithIds.put(R.id.fl_event_source, 24);
        sViewsWithIds.put(R.id.tv_event_source, 25);
        sViewsWithIds.put(R.id.fl_model_type, 26);
        sViewsWithIds.put(R.id.tv_model_type, 27);
        sViewsWithIds.put(R.id.iv_map_check, 28);
        sViewsWithIds.put(R.id.fl_position, 29);
        sViewsWithIds.put(R.id.tv_position, 30);
        sViewsWithIds.put(R.id.iv_map_navigation, 31);
        sViewsWithIds.put(R.id.fl_explain, 32);
        sViewsWithIds.put(R.id.tv_explain, 33);
        sViewsWithIds.put(R.id.tv_image, 34);
        sViewsWithIds.put(R.id.rv_image, 35);
        sViewsWithIds.put(R.id.tv_upload, 36);
        sViewsWithIds.put(R.id.rv_upload, 37);
        sViewsWithIds.put(R.id.tv_cancel, 38);
        sViewsWithIds.put(R.id.tv_confirm, 39);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending until construction ends; the
     * constructor's invalidateAll then narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityTaskDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 40 is the 39 id slots plus the root at slot 0; adding a view to the table needs
        // a size above its new slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private ActivityTaskDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, and
        // localFieldCount is 0 because no observable fields are tracked. Each cast must match the
        // view's type in the layout, or construction fails with a ClassCastException; slot 26, for
        // example, is cast to LinearLayout while the other fl_ slots are FrameLayouts.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[32]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[37]
            , (com.fc.helper.weight.TitleBarView) bindings[1]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[36]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's tag, then setRootTag attaches this binding to the root view so
        // that a later lookup from that view returns this instance.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written, tested and cleared under this same lock in all three lifecycle
        // methods, so their reads and writes do not interleave.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or any invalidateAll until executeBindings has cleared the
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id and value, stores nothing and reports true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a change notice never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
