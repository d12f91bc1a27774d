package com.fc.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

/**
 * Binding for the LAN camera push layout: the root container that takes the camera preview, the pull player, the control icons and the intercom view.
 */
public abstract class ActivityCameraPushBinding extends ViewDataBinding {
    /**
     * clContainer is the layout's root view itself, not a child looked up by id.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clContainer;
    /**
     * The eight child views are assigned once in the constructor and marked non-null, so callers
     * can use them without checks.
     */
    @NonNull
    public final android.widget.ImageView ivCameraFocus;
    @NonNull
    public final android.widget.ImageView ivLiveStatus;
    @NonNull
    public final android.widget.ImageView ivQuitPushStream;
    @NonNull
    public final android.widget.ImageView ivStreamSetting;
    @NonNull
    public final android.widget.ImageView ivSwitchCameraFrontBack;
    @NonNull
    public final android.widget.ImageView ivSwitchScreenAudio;
    @NonNull
    public final com.fc.helper.weight.MakeCallView makeCallView;
    @NonNull
    public final com.fenrelor.Player playerPull;

    /**
     * Views arrive in alphabetical order of field name, which differs from their order in the
     * layout; subclasses must pass them in this order.
     */
    protected ActivityCameraPushBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clContainer
        , android.widget.ImageView ivCameraFocus
        , android.widget.ImageView ivLiveStatus
        , android.widget.ImageView ivQuitPushStream
        , android.widget.ImageView ivStreamSetting
        , android.widget.ImageView ivSwitchCameraFrontBack
        , android.widget.ImageView ivSwitchScreenAudio
        , com.fc.helper.weight.MakeCallView makeCallView
        , com.fenrelor.Player playerPull
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clContainer = clContainer;
        this.ivCameraFocus = ivCameraFocus;
        this.ivLiveStatus = ivLiveStatus;
        this.ivQuitPushStream = ivQuitPushStream;
        this.ivStreamSetting = ivStreamSetting;
        this.ivSwitchCameraFrontBack = ivSwitchCameraFrontBack;
        this.ivSwitchScreenAudio = ivSwitchScreenAudio;
        this.makeCallView = makeCallView;
        this.playerPull = playerPull;
    }

    /**
     * Uses the default binding component; with attachToRoot true the inflated view is added to
     * root, otherwise root only supplies layout params.
     */
    @NonNull
    public static ActivityCameraPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCameraPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // All inflate paths end here or in the parentless overload, tying this class to
        // activity_camera_push.
        return ViewDataBinding.<com.fc.helper.databinding.ActivityCameraPushBinding>inflateInternal(inflater, R.layout.activity_camera_push, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCameraPushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent is given, so the root view is neither attached nor given layout params from a
     * container.
     */
    @NonNull
    @Deprecated
    public static ActivityCameraPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.ActivityCameraPushBinding>inflateInternal(inflater, R.layout.activity_camera_push, null, false, bindingComponent);
    }
    /**
     * The view must come from activity_camera_push; the default binding component is used.
     */
    @NonNull
    public static ActivityCameraPushBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCameraPushBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityCameraPushBinding)bind(bindingComponent, view, R.layout.activity_camera_push);
    }
}
