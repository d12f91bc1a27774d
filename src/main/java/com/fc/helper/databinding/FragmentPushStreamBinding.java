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
 * Binding for the fragment_push_stream layout: the four push tiles.
 */
public abstract class FragmentPushStreamBinding extends ViewDataBinding {
    /**
     * Sits in slot 4 of the layout. The constructor takes the tiles in name order, not slot order.
     */
    @NonNull
    public final android.widget.TextView viewF9PushStreamLayout;
    @NonNull
    public final android.widget.TextView viewProductPushStreamLayout;
    @NonNull
    public final android.widget.TextView viewPushStreamLayout;
    /**
     * No listener is bound to any tile here. Callers set click handling on each tile directly.
     */
    @NonNull
    public final android.widget.TextView viewScreenPushLayout;

    /**
     * Parameters run in reverse slot order: viewF9PushStreamLayout is slot 4 and
     * viewScreenPushLayout is slot 1.
     */
    protected FragmentPushStreamBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView viewF9PushStreamLayout
        , android.widget.TextView viewProductPushStreamLayout
        , android.widget.TextView viewPushStreamLayout
        , android.widget.TextView viewScreenPushLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewF9PushStreamLayout = viewF9PushStreamLayout;
        this.viewProductPushStreamLayout = viewProductPushStreamLayout;
        this.viewPushStreamLayout = viewPushStreamLayout;
        this.viewScreenPushLayout = viewScreenPushLayout;
    }

    @NonNull
    public static FragmentPushStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPushStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.fragment_push_stream. With attachToRoot true, the root is also added
        // to the parent.
        return ViewDataBinding.<com.fc.helper.databinding.FragmentPushStreamBinding>inflateInternal(inflater, R.layout.fragment_push_stream, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPushStreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPushStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and does not attach. The caller adds the root view.
        return ViewDataBinding.<com.fc.helper.databinding.FragmentPushStreamBinding>inflateInternal(inflater, R.layout.fragment_push_stream, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentPushStreamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPushStreamBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a fragment_push_stream layout.
        return (FragmentPushStreamBinding)bind(bindingComponent, view, R.layout.fragment_push_stream);
    }
}
