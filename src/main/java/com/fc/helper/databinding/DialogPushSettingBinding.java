package com.fc.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

/**
 * Binding for the push settings dialog. The bindable click listener goes to the close icon and the OK text; the RadioGroups are direct children of the root.
 */
public abstract class DialogPushSettingBinding extends ViewDataBinding {
    /**
     * Set only through setListener, which also schedules a rebind. A null value removes the click
     * handler from the close icon and the OK text.
     */
    @Nullable
    @Bindable
    protected android.view.View.OnClickListener mListener;

    @NonNull
    public final android.widget.ImageView ivDeleteDefinition;
    @NonNull
    public final android.widget.RadioButton rb1080p;
    @NonNull
    public final android.widget.RadioButton rb540p;
    @NonNull
    public final android.widget.RadioButton rb720p;
    @NonNull
    public final android.widget.RadioButton rbHigher;
    @NonNull
    public final android.widget.RadioButton rbHighest;
    @NonNull
    public final android.widget.RadioButton rbStandard;
    /**
     * Found by id only, so it never receives mListener.
     */
    @NonNull
    public final android.widget.TextView tvCalculateBps;
    @NonNull
    public final android.widget.TextView tvOk;

    /**
     * Parameters follow the field names, not the layout order. A subclass must pass the views in
     * exactly this order.
     */
    protected DialogPushSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivDeleteDefinition
        , android.widget.RadioButton rb1080p
        , android.widget.RadioButton rb540p
        , android.widget.RadioButton rb720p
        , android.widget.RadioButton rbHigher
        , android.widget.RadioButton rbHighest
        , android.widget.RadioButton rbStandard
        , android.widget.TextView tvCalculateBps
        , android.widget.TextView tvOk
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDeleteDefinition = ivDeleteDefinition;
        this.rb1080p = rb1080p;
        this.rb540p = rb540p;
        this.rb720p = rb720p;
        this.rbHigher = rbHigher;
        this.rbHighest = rbHighest;
        this.rbStandard = rbStandard;
        this.tvCalculateBps = tvCalculateBps;
        this.tvOk = tvOk;
    }

    @Nullable
    public android.view.View.OnClickListener getListener() {
        return mListener;
    }

    /**
     * Implementations store the listener and mark it dirty. The views change on the next binding
     * pass, not during this call.
     */
    public abstract void setListener(@Nullable android.view.View.OnClickListener listener);

    @NonNull
    public static DialogPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.dialog_push_setting. With attachToRoot true, the root is also added to
        // the given parent.
        return ViewDataBinding.<com.fc.helper.databinding.DialogPushSettingBinding>inflateInternal(inflater, R.layout.dialog_push_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and does not attach, so the caller adds the root view itself.
        return ViewDataBinding.<com.fc.helper.databinding.DialogPushSettingBinding>inflateInternal(inflater, R.layout.dialog_push_setting, null, false, bindingComponent);
    }
    @NonNull
    public static DialogPushSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogPushSettingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a dialog_push_setting layout.
        return (DialogPushSettingBinding)bind(bindingComponent, view, R.layout.dialog_push_setting);
    }
}
