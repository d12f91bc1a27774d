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
 * Binding for one discovered LAN server row.
 */
public abstract class AdapterItemServerBinding extends ViewDataBinding {
    /**
     * The five text views are assigned once in the constructor and never change; each is the view
     * under its matching id in the row layout.
     */
    @NonNull
    public final android.widget.TextView tvServerConnect;
    @NonNull
    public final android.widget.TextView tvServerEncrypt;
    @NonNull
    public final android.widget.TextView tvServerIp;
    @NonNull
    public final android.widget.TextView tvServerName;
    @NonNull
    public final android.widget.TextView tvServerUnbind;

    /**
     * Stores the views the subclass already found, in parameter order. Swapping two arguments
     * would compile but put text into the wrong view.
     */
    protected AdapterItemServerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvServerConnect
        , android.widget.TextView tvServerEncrypt
        , android.widget.TextView tvServerIp
        , android.widget.TextView tvServerName
        , android.widget.TextView tvServerUnbind
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvServerConnect = tvServerConnect;
        this.tvServerEncrypt = tvServerEncrypt;
        this.tvServerIp = tvServerIp;
        this.tvServerName = tvServerName;
        this.tvServerUnbind = tvServerUnbind;
    }

    /**
     * Uses the default binding component. With attachToRoot false, the root only supplies layout
     * params and the adapter adds the view itself.
     */
    @NonNull
    public static AdapterItemServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.AdapterItemServerBinding>inflateInternal(inflater, R.layout.adapter_item_server, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so layout params declared on the root element are not applied.
     */
    @NonNull
    public static AdapterItemServerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.AdapterItemServerBinding>inflateInternal(inflater, R.layout.adapter_item_server, null, false, bindingComponent);
    }
    /**
     * The view must have been inflated from adapter_item_server.
     */
    @NonNull
    public static AdapterItemServerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemServerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (AdapterItemServerBinding)bind(bindingComponent, view, R.layout.adapter_item_server);
    }
}
