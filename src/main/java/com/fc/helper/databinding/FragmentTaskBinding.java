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
 * Binding for the fragment_task layout: the alarm, task and create tiles, the pending badge and the glow behind the alarm tile.
 */
public abstract class FragmentTaskBinding extends ViewDataBinding {
    /**
     * The badge text is not bound here. Callers set the count themselves.
     */
    @NonNull
    public final android.widget.TextView tvTaskPendingNum;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final android.view.View viewBlink;
    @NonNull
    public final android.widget.TextView viewCreateTaskLayout;
    @NonNull
    public final android.widget.TextView viewScreenAlarmLayout;
    @NonNull
    public final android.widget.TextView viewTaskLayout;

    /**
     * Parameters follow the field names. A subclass must pass the views in exactly this order.
     */
    protected FragmentTaskBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvTaskPendingNum
        , android.view.View viewBlink
        , android.widget.TextView viewCreateTaskLayout
        , android.widget.TextView viewScreenAlarmLayout
        , android.widget.TextView viewTaskLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTaskPendingNum = tvTaskPendingNum;
        this.viewBlink = viewBlink;
        this.viewCreateTaskLayout = viewCreateTaskLayout;
        this.viewScreenAlarmLayout = viewScreenAlarmLayout;
        this.viewTaskLayout = viewTaskLayout;
    }

    @NonNull
    public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.fragment_task. With attachToRoot true, the root is also added to the
        // parent.
        return ViewDataBinding.<com.fc.helper.databinding.FragmentTaskBinding>inflateInternal(inflater, R.layout.fragment_task, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and does not attach. The caller adds the root view.
        return ViewDataBinding.<com.fc.helper.databinding.FragmentTaskBinding>inflateInternal(inflater, R.layout.fragment_task, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentTaskBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTaskBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a fragment_task layout.
        return (FragmentTaskBinding)bind(bindingComponent, view, R.layout.fragment_task);
    }
}
