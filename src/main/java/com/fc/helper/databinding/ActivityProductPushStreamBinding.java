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
 * Binding for the product push-address host; it only holds the navigation host, so it exposes no views.
 */
public abstract class ActivityProductPushStreamBinding extends ViewDataBinding {

    /**
     * The constructor takes no views, so callers reach the layout only through getRoot.
     */
    protected ActivityProductPushStreamBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityProductPushStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. When attachToRoot is false, the root only supplies
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityProductPushStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout must be activity_product_push_stream, or the cast fails.
        return ViewDataBinding.<com.fc.helper.databinding.ActivityProductPushStreamBinding>inflateInternal(inflater, R.layout.activity_product_push_stream, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityProductPushStreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityProductPushStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and no attaching, the caller adds the returned root itself.
        return ViewDataBinding.<com.fc.helper.databinding.ActivityProductPushStreamBinding>inflateInternal(inflater, R.layout.activity_product_push_stream, null, false, bindingComponent);
    }
    /**
     * The view must be the root of an inflated activity_product_push_stream layout.
     */
    @NonNull
    public static ActivityProductPushStreamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityProductPushStreamBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityProductPushStreamBinding)bind(bindingComponent, view, R.layout.activity_product_push_stream);
    }
}
