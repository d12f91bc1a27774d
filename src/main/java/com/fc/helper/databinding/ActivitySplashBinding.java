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
 * Binding for the activity_splash layout; the layout only shows the logo and app name, so it has no fields.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {

    /**
     * Subclasses pass 0 as the local field count, since this layout observes no fields.
     */
    protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload uses whatever default component DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The result is cast to this type, so the layout id must stay activity_splash.
        return ViewDataBinding.<com.fc.helper.databinding.ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and false for attach mean the root is inflated without a parent to resolve
        // its layout params.
        return ViewDataBinding.<com.fc.helper.databinding.ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, bindingComponent);
    }
    @NonNull
    public static ActivitySplashBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an activity_splash layout for this cast to hold.
        return (ActivitySplashBinding)bind(bindingComponent, view, R.layout.activity_splash);
    }
}
