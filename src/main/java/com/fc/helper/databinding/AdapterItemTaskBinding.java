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
 * Binding for one task row.
 */
public abstract class AdapterItemTaskBinding extends ViewDataBinding {
    /**
     * The six text views are assigned once in the constructor and never change; each is the view
     * under its matching id in the row layout.
     */
    @NonNull
    public final android.widget.TextView tvHandle;
    @NonNull
    public final android.widget.TextView tvMark;
    @NonNull
    public final android.widget.TextView tvTaskMember;
    @NonNull
    public final android.widget.TextView tvTaskStatus;
    @NonNull
    public final android.widget.TextView tvTaskTime;
    @NonNull
    public final android.widget.TextView tvTaskTitle;

    /**
     * Stores the views the subclass already found, in parameter order. Swapping two arguments
     * would compile but put text into the wrong view.
     */
    protected AdapterItemTaskBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvHandle
        , android.widget.TextView tvMark
        , android.widget.TextView tvTaskMember
        , android.widget.TextView tvTaskStatus
        , android.widget.TextView tvTaskTime
        , android.widget.TextView tvTaskTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvHandle = tvHandle;
        this.tvMark = tvMark;
        this.tvTaskMember = tvTaskMember;
        this.tvTaskStatus = tvTaskStatus;
        this.tvTaskTime = tvTaskTime;
        this.tvTaskTitle = tvTaskTitle;
    }

    /**
     * Uses the default binding component. With attachToRoot false, the root only supplies layout
     * params and the adapter adds the view itself.
     */
    @NonNull
    public static AdapterItemTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.AdapterItemTaskBinding>inflateInternal(inflater, R.layout.adapter_item_task, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so layout params declared on the root element are not applied.
     */
    @NonNull
    public static AdapterItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.AdapterItemTaskBinding>inflateInternal(inflater, R.layout.adapter_item_task, null, false, bindingComponent);
    }
    /**
     * The view must have been inflated from adapter_item_task.
     */
    @NonNull
    public static AdapterItemTaskBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemTaskBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (AdapterItemTaskBinding)bind(bindingComponent, view, R.layout.adapter_item_task);
    }
}
