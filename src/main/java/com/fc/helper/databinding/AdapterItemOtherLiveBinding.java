package com.fc.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

/**
 * Binding for one product push address row; the texts come from the bean variable.
 */
public abstract class AdapterItemOtherLiveBinding extends ViewDataBinding {
    /**
     * The subclass reads this when it rebinds. Change it through setBean, which also marks it
     * dirty; writing the field directly would leave the texts stale.
     */
    @Nullable
    @Bindable
    protected com.fc.helper.data.model.other.OtherLiveBean mBean;

    /**
     * Nothing in this binding sets the four icons; their images and click handling come from the
     * caller.
     */
    @NonNull
    public final android.widget.ImageView ivCode;
    @NonNull
    public final android.widget.ImageView ivCopy;
    @NonNull
    public final android.widget.ImageView ivDelete;
    @NonNull
    public final android.widget.ImageView ivEdit;

    protected AdapterItemOtherLiveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivCode
        , android.widget.ImageView ivCopy
        , android.widget.ImageView ivDelete
        , android.widget.ImageView ivEdit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCode = ivCode;
        this.ivCopy = ivCopy;
        this.ivDelete = ivDelete;
        this.ivEdit = ivEdit;
    }

    @Nullable
    public com.fc.helper.data.model.other.OtherLiveBean getBean() {
        return mBean;
    }

    /**
     * Implementations store the bean and schedule a rebind. Null is accepted and makes every row
     * text show its label followed by "null".
     */
    public abstract void setBean(@Nullable com.fc.helper.data.model.other.OtherLiveBean bean);

    /**
     * Uses the default binding component. With attachToRoot false, the root only supplies layout
     * params and the adapter adds the view itself.
     */
    @NonNull
    public static AdapterItemOtherLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemOtherLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.AdapterItemOtherLiveBinding>inflateInternal(inflater, R.layout.adapter_item_other_live, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so layout params declared on the root element are not applied.
     */
    @NonNull
    public static AdapterItemOtherLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemOtherLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.AdapterItemOtherLiveBinding>inflateInternal(inflater, R.layout.adapter_item_other_live, null, false, bindingComponent);
    }
    /**
     * The view must have been inflated from adapter_item_other_live.
     */
    @NonNull
    public static AdapterItemOtherLiveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemOtherLiveBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (AdapterItemOtherLiveBinding)bind(bindingComponent, view, R.layout.adapter_item_other_live);
    }
}
