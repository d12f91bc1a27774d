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
 * Binding for the LAN mode home: exit, server and user name texts and the three entries.
 */
public abstract class ActivityLanMainBinding extends ViewDataBinding {
    /**
     * All six fields are TextViews, including the three entries, and each is assigned once in the
     * constructor and marked non-null.
     */
    @NonNull
    public final android.widget.TextView tvLanExit;
    @NonNull
    public final android.widget.TextView tvLanServer;
    @NonNull
    public final android.widget.TextView tvLanUsername;
    @NonNull
    public final android.widget.TextView viewProductPushStreamLayout;
    @NonNull
    public final android.widget.TextView viewPushStreamLayout;
    @NonNull
    public final android.widget.TextView viewScreenPushLayout;

    /**
     * Views arrive in alphabetical order of field name; subclasses must pass them in this order,
     * whatever their position in the layout.
     */
    protected ActivityLanMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvLanExit
        , android.widget.TextView tvLanServer
        , android.widget.TextView tvLanUsername
        , android.widget.TextView viewProductPushStreamLayout
        , android.widget.TextView viewPushStreamLayout
        , android.widget.TextView viewScreenPushLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLanExit = tvLanExit;
        this.tvLanServer = tvLanServer;
        this.tvLanUsername = tvLanUsername;
        this.viewProductPushStreamLayout = viewProductPushStreamLayout;
        this.viewPushStreamLayout = viewPushStreamLayout;
        this.viewScreenPushLayout = viewScreenPushLayout;
    }

    /**
     * Uses the default binding component; with attachToRoot true the inflated view is added to
     * root, otherwise root only supplies layout params.
     */
    @NonNull
    public static ActivityLanMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLanMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // All inflate paths end here or in the parentless overload, tying this class to
        // activity_lan_main.
        return ViewDataBinding.<com.fc.helper.databinding.ActivityLanMainBinding>inflateInternal(inflater, R.layout.activity_lan_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLanMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent is given, so the root view is neither attached nor given layout params from a
     * container.
     */
    @NonNull
    @Deprecated
    public static ActivityLanMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.ActivityLanMainBinding>inflateInternal(inflater, R.layout.activity_lan_main, null, false, bindingComponent);
    }
    /**
     * The view must come from activity_lan_main; the default binding component is used.
     */
    @NonNull
    public static ActivityLanMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLanMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityLanMainBinding)bind(bindingComponent, view, R.layout.activity_lan_main);
    }
}
