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
 * Binding for the LAN server list dialog.
 */
public abstract class DialogServerListBinding extends ViewDataBinding {
    /**
     * Not tagged, so nothing here wires a click handler. Callers set one on this view directly.
     */
    @NonNull
    public final android.widget.ImageView ivServerClose;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvServer;

    protected DialogServerListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivServerClose
        , androidx.recyclerview.widget.RecyclerView rvServer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivServerClose = ivServerClose;
        this.rvServer = rvServer;
    }

    @NonNull
    public static DialogServerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogServerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.dialog_server_list. With attachToRoot true, the root is also added to
        // the parent.
        return ViewDataBinding.<com.fc.helper.databinding.DialogServerListBinding>inflateInternal(inflater, R.layout.dialog_server_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogServerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogServerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and does not attach. The caller adds the root view.
        return ViewDataBinding.<com.fc.helper.databinding.DialogServerListBinding>inflateInternal(inflater, R.layout.dialog_server_list, null, false, bindingComponent);
    }
    @NonNull
    public static DialogServerListBinding bind(@NonNull View view) {
        // The view must be the root of a dialog_server_list layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogServerListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DialogServerListBinding)bind(bindingComponent, view, R.layout.dialog_server_list);
    }
}
