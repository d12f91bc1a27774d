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
 * Binding for the activity_account layout: the back button and the four stored account values.
 */
public abstract class ActivityAccountBinding extends ViewDataBinding {
    /**
     * All five views are assigned once in the constructor, marked non-null and final, so callers
     * may use them without checks.
     */
    @NonNull
    public final android.widget.ImageView ivAccountBack;
    @NonNull
    public final android.widget.TextView tvAccount;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvPermissions;
    @NonNull
    public final android.widget.TextView tvPhone;

    /**
     * Views arrive in this parameter order, alphabetical by field name rather than their order in
     * the layout; subclasses must keep it.
     */
    protected ActivityAccountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivAccountBack
        , android.widget.TextView tvAccount
        , android.widget.TextView tvName
        , android.widget.TextView tvPermissions
        , android.widget.TextView tvPhone
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAccountBack = ivAccountBack;
        this.tvAccount = tvAccount;
        this.tvName = tvName;
        this.tvPermissions = tvPermissions;
        this.tvPhone = tvPhone;
    }

    /**
     * Uses the default binding component; with attachToRoot true the new view is added to root,
     * otherwise root only supplies layout params.
     */
    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Every inflate path ends here or in the overload below, tying this class to the
        // activity_account layout.
        return ViewDataBinding.<com.fc.helper.databinding.ActivityAccountBinding>inflateInternal(inflater, R.layout.activity_account, root, attachToRoot, bindingComponent);
    }
    /**
     * No parent is given, so the root view is neither attached nor given layout params from a
     * container.
     */
    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.ActivityAccountBinding>inflateInternal(inflater, R.layout.activity_account, null, false, bindingComponent);
    }
    /**
     * The view must come from activity_account; the default binding component is used.
     */
    @NonNull
    public static ActivityAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAccountBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityAccountBinding)bind(bindingComponent, view, R.layout.activity_account);
    }
}
