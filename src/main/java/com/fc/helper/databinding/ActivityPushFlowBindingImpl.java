/*
 * Concrete binding for activity_push_flow that resolves the views once and routes one click
 * listener to seven of them. The constructor has mapBindings fill a 14-slot array, hands the slots
 * to the base constructor, clears the binding tags and marks everything dirty. setListener, called
 * directly or through setVariable, stores the handler, sets a dirty bit and requests a rebind.
 * Later, executeBindings reads and clears the bits under the lock and reassigns the handler.
 * mDirtyFlags is the state these methods share, and it is only touched inside synchronized(this).
 */
package com.fc.helper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

public class ActivityPushFlowBindingImpl extends ActivityPushFlowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 7 to 13 are views matched by id. Slots 0 to 6 are the tag-matched views, the root
        // and then six icons, and they are the ones that later receive the listener.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vv_publish, 7);
        sViewsWithIds.put(R.id.pull_play, 8);
        sViewsWithIds.put(R.id.tv_push_info, 9);
        sViewsWithIds.put(R.id.iv_focus_camera, 10);
        sViewsWithIds.put(R.id.sb_line_camera, 11);
        sViewsWithIds.put(R.id.view_menu_layout, 12);
        sViewsWithIds.put(R.id.make_call_view, 13);
    }

    public ActivityPushFlowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count, covering indexes 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityPushFlowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as the third argument means no observable fields, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.fc.helper.weight.MakeCallView) bindings[13]
            , (com.fc.helper.weight.RenderPlayerView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.jaygoo.widget.VerticalRangeSeekBar) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.fc.helper.weight.RenderPlayerView) bindings[7]
            );
        // The seven views found by tag are exactly the seven whose click listener executeBindings
        // sets.
        this.ivCameraFocus.setTag(null);
        this.ivLiveStatus.setTag(null);
        this.ivQuitPushStream.setTag(null);
        this.ivStreamSetting.setTag(null);
        this.ivSwitchCameraFrontBack.setTag(null);
        this.ivSwitchScreenAudio.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate flag. It falls inside the 0x3 mask of
                // executeBindings, so the next pass reassigns the listener on all seven views.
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
        // Id 2 is the same id that setListener passes to notifyPropertyChanged. Any other id is
        // not applied and is reported with false.
        if (2 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        // The field is written before the dirty bit is set, so a pass that sees bit 0x1 reads the
        // new handler.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 2 first, then schedules executeBindings through
        // requestRebind.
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags under the lock means a setListener arriving after
            // this point sets a fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = mListener;
        // For example, after setListener alone the flags are 0x1, and 0x1 & 0x3 = 0x1, so all
        // seven views get the handler. A null listener removes their click handling.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivCameraFocus.setOnClickListener(listener);
            this.ivLiveStatus.setOnClickListener(listener);
            this.ivQuitPushStream.setOnClickListener(listener);
            this.ivStreamSetting.setOnClickListener(listener);
            this.ivSwitchCameraFrontBack.setOnClickListener(listener);
            this.ivSwitchScreenAudio.setOnClickListener(listener);
            this.rootLayout.setOnClickListener(listener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
