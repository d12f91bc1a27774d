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
 * Binding for the task creation screen: title bar, the form list and the submit button.
 */
public abstract class ActivityTaskCreateBinding extends ViewDataBinding {
    /**
     * Final view fields are set once from the constructor arguments.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvForm;
    @NonNull
    public final com.fc.helper.weight.TitleBarView tbvTitle;
    @NonNull
    public final android.widget.TextView tvConfirm;

    /**
     * The subclass passes views by position in this order: rvForm, tbvTitle, tvConfirm. Both sides
     * must change together.
     */
    protected ActivityTaskCreateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rvForm
        , com.fc.helper.weight.TitleBarView tbvTitle
        , android.widget.TextView tvConfirm
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvForm = rvForm;
        this.tbvTitle = tbvTitle;
        this.tvConfirm = tvConfirm;
    }

    @NonNull
    public static ActivityTaskCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload uses whatever default component DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast to this type relies on the layout id staying activity_task_create.
        return ViewDataBinding.<com.fc.helper.databinding.ActivityTaskCreateBinding>inflateInternal(inflater, R.layout.activity_task_create, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTaskCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The root is inflated with no parent and is not attached.
        return ViewDataBinding.<com.fc.helper.databinding.ActivityTaskCreateBinding>inflateInternal(inflater, R.layout.activity_task_create, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityTaskCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskCreateBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an activity_task_create layout for this cast to hold.
        return (ActivityTaskCreateBinding)bind(bindingComponent, view, R.layout.activity_task_create);
    }
}
