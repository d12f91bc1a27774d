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
 * Binding for one media tile of the task detail grids.
 */
public abstract class AdapterItemTaskDetailBinding extends ViewDataBinding {
    /**
     * The two images and the duration text are assigned once in the constructor and never change;
     * each is the view under its matching id.
     */
    @NonNull
    public final android.widget.ImageView ivDel;
    @NonNull
    public final android.widget.ImageView ivPre;
    @NonNull
    public final android.widget.TextView tvDuration;

    /**
     * Stores the views the subclass already found, in parameter order. Swapping the two image
     * views would compile but mix up the preview and delete icons.
     */
    protected AdapterItemTaskDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivDel
        , android.widget.ImageView ivPre
        , android.widget.TextView tvDuration
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDel = ivDel;
        this.ivPre = ivPre;
        this.tvDuration = tvDuration;
    }

    /**
     * Uses the default binding component. With attachToRoot false, the root only supplies layout
     * params and the grid adapter adds the view itself.
     */
    @NonNull
    public static AdapterItemTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.AdapterItemTaskDetailBinding>inflateInternal(inflater, R.layout.adapter_item_task_detail, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so layout params declared on the root element are not applied.
     */
    @NonNull
    public static AdapterItemTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.AdapterItemTaskDetailBinding>inflateInternal(inflater, R.layout.adapter_item_task_detail, null, false, bindingComponent);
    }
    /**
     * The view must have been inflated from adapter_item_task_detail.
     */
    @NonNull
    public static AdapterItemTaskDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemTaskDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (AdapterItemTaskDetailBinding)bind(bindingComponent, view, R.layout.adapter_item_task_detail);
    }
}
