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
 * Binding for the task list: title bar, the two state tabs with the pending badge, and the refreshable list.
 */
public abstract class ActivityTaskBinding extends ViewDataBinding {
    /**
     * Each view field is final and set once in the constructor from the mapped bindings.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvTask;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlTask;
    @NonNull
    public final com.fc.helper.weight.TitleBarView tbvTitle;
    @NonNull
    public final android.widget.TextView tvTaskPending;
    @NonNull
    public final android.widget.TextView tvTaskPendingNum;
    @NonNull
    public final android.widget.TextView tvTaskProcessed;

    /**
     * The parameter order is the contract with the subclass, which passes views by position. A
     * reordering here must be matched there, or views land in the wrong fields or fail their cast.
     */
    protected ActivityTaskBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rvTask
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlTask
        , com.fc.helper.weight.TitleBarView tbvTitle
        , android.widget.TextView tvTaskPending
        , android.widget.TextView tvTaskPendingNum
        , android.widget.TextView tvTaskProcessed
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvTask = rvTask;
        this.srlTask = srlTask;
        this.tbvTitle = tbvTitle;
        this.tvTaskPending = tvTaskPending;
        this.tvTaskPendingNum = tvTaskPendingNum;
        this.tvTaskProcessed = tvTaskProcessed;
    }

    @NonNull
    public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload uses whatever default component DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The returned binding is cast to this type, so the layout id must stay activity_task.
        return ViewDataBinding.<com.fc.helper.databinding.ActivityTaskBinding>inflateInternal(inflater, R.layout.activity_task, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The root is inflated with no parent and is not attached.
        return ViewDataBinding.<com.fc.helper.databinding.ActivityTaskBinding>inflateInternal(inflater, R.layout.activity_task, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityTaskBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an activity_task layout for this cast to hold.
        return (ActivityTaskBinding)bind(bindingComponent, view, R.layout.activity_task);
    }
}
