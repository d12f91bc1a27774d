package com.fc.helper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

/**
 * Binding without variables; the root ConstraintLayout is cl_container, found by its layout tag.
 */
public class ActivityCameraPushBindingImpl extends ActivityCameraPushBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root has no entry here; it fills slot 0, so mapBindings needs nine slots for eight
        // ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_pull, 1);
        sViewsWithIds.put(R.id.iv_quit_push_stream, 2);
        sViewsWithIds.put(R.id.iv_switch_camera_front_back, 3);
        sViewsWithIds.put(R.id.iv_live_status, 4);
        sViewsWithIds.put(R.id.iv_switch_screen_audio, 5);
        sViewsWithIds.put(R.id.iv_camera_focus, 6);
        sViewsWithIds.put(R.id.iv_stream_setting, 7);
        sViewsWithIds.put(R.id.make_call_view, 8);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityCameraPushBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityCameraPushBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // clContainer takes slot 0, the root; the other slots follow the base parameter order, not
        // the slot numbers.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.fc.helper.weight.MakeCallView) bindings[8]
            , (com.fenrelor.Player) bindings[1]
            );
        // The root's layout tag is cleared once the root has been found.
        this.clContainer.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single flag, then schedules a
                // rebind; the constructor calls this.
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
        // The flags are read and cleared under one lock, so an invalidateAll that comes later sets
        // them again and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
