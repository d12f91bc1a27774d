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
 * Binding for one RTMP forward address row.
 */
public abstract class AdapterItemThirdAddressBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etAddress;
    @NonNull
    public final android.widget.ImageView ivAddress;
    @NonNull
    public final android.widget.TextView tvAddressTitle;

    /**
     * The subclass passes in views it has already found; the fields are final, so a binding always
     * refers to the views it was created with.
     */
    protected AdapterItemThirdAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etAddress
        , android.widget.ImageView ivAddress
        , android.widget.TextView tvAddressTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etAddress = etAddress;
        this.ivAddress = ivAddress;
        this.tvAddressTitle = tvAddressTitle;
    }

    @NonNull
    public static AdapterItemThirdAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemThirdAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflate and bind must name the same layout, adapter_item_third_address, so this row type
        // stays tied to that one layout.
        return ViewDataBinding.<com.fc.helper.databinding.AdapterItemThirdAddressBinding>inflateInternal(inflater, R.layout.adapter_item_third_address, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterItemThirdAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemThirdAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.AdapterItemThirdAddressBinding>inflateInternal(inflater, R.layout.adapter_item_third_address, null, false, bindingComponent);
    }
    @NonNull
    public static AdapterItemThirdAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemThirdAddressBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Expects a view inflated from adapter_item_third_address.
        return (AdapterItemThirdAddressBinding)bind(bindingComponent, view, R.layout.adapter_item_third_address);
    }
}
