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
 * Binding for one LAN generated stream row.
 */
public abstract class AdapterThirdSourceBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView btnCopy;
    @NonNull
    public final android.widget.TextView btnDelete;
    @NonNull
    public final android.widget.TextView tvDeviceName;
    @NonNull
    public final android.widget.TextView tvPersonName;
    @NonNull
    public final android.widget.TextView tvStreamCode;

    /**
     * Every view is a TextView, including btnCopy and btnDelete. Click handling has to be attached
     * to these fields by the caller.
     */
    protected AdapterThirdSourceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView btnCopy
        , android.widget.TextView btnDelete
        , android.widget.TextView tvDeviceName
        , android.widget.TextView tvPersonName
        , android.widget.TextView tvStreamCode
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCopy = btnCopy;
        this.btnDelete = btnDelete;
        this.tvDeviceName = tvDeviceName;
        this.tvPersonName = tvPersonName;
        this.tvStreamCode = tvStreamCode;
    }

    @NonNull
    public static AdapterThirdSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterThirdSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflate and bind must name the same layout, adapter_third_source, so this row type stays
        // tied to that one layout.
        return ViewDataBinding.<com.fc.helper.databinding.AdapterThirdSourceBinding>inflateInternal(inflater, R.layout.adapter_third_source, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterThirdSourceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterThirdSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.AdapterThirdSourceBinding>inflateInternal(inflater, R.layout.adapter_third_source, null, false, bindingComponent);
    }
    @NonNull
    public static AdapterThirdSourceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterThirdSourceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Expects a view inflated from adapter_third_source.
        return (AdapterThirdSourceBinding)bind(bindingComponent, view, R.layout.adapter_third_source);
    }
}
