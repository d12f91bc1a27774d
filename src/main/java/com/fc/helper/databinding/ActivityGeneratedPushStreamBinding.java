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
 * Binding for the LAN generated-stream list: back icon, pull-to-refresh layout and the stream list.
 */
public abstract class ActivityGeneratedPushStreamBinding extends ViewDataBinding {
    /**
     * All three views are assigned once in the constructor and marked non-null, so callers can use
     * them without checks.
     */
    @NonNull
    public final android.widget.ImageView ivGeneratedBack;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvGeneratedPushStream;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlPushStream;

    /**
     * Views arrive in alphabetical order of field name, so the list comes before the refresh
     * layout even though the layout places it after.
     */
    protected ActivityGeneratedPushStreamBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivGeneratedBack
        , androidx.recyclerview.widget.RecyclerView rvGeneratedPushStream
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlPushStream
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivGeneratedBack = ivGeneratedBack;
        this.rvGeneratedPushStream = rvGeneratedPushStream;
        this.srlPushStream = srlPushStream;
    }

    /**
     * Uses the default binding component; with attachToRoot true the inflated view is added to
     * root, otherwise root only supplies layout params.
     */
    @NonNull
    public static ActivityGeneratedPushStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityGeneratedPushStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // All inflate paths end here or in the parentless overload, tying this class to
        // activity_generated_push_stream.
        return ViewDataBinding.<com.fc.helper.databinding.ActivityGeneratedPushStreamBinding>inflateInternal(inflater, R.layout.activity_generated_push_stream, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGeneratedPushStreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent is given, so the root view is neither attached nor given layout params from a
     * container.
     */
    @NonNull
    @Deprecated
    public static ActivityGeneratedPushStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.ActivityGeneratedPushStreamBinding>inflateInternal(inflater, R.layout.activity_generated_push_stream, null, false, bindingComponent);
    }
    /**
     * The view must come from activity_generated_push_stream; the default binding component is
     * used.
     */
    @NonNull
    public static ActivityGeneratedPushStreamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityGeneratedPushStreamBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityGeneratedPushStreamBinding)bind(bindingComponent, view, R.layout.activity_generated_push_stream);
    }
}
