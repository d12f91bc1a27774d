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
 * Binding for the bottom option picker: up to three options and a cancel button.
 */
public abstract class DialogAddSelectBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvType1;
    @NonNull
    public final android.widget.TextView tvType2;
    @NonNull
    public final android.widget.TextView tvType3;

    /**
     * The layout always holds all three option views. Showing fewer than three options depends on
     * the caller hiding the extra ones.
     */
    protected DialogAddSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvCancel
        , android.widget.TextView tvType1
        , android.widget.TextView tvType2
        , android.widget.TextView tvType3
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCancel = tvCancel;
        this.tvType1 = tvType1;
        this.tvType2 = tvType2;
        this.tvType3 = tvType3;
    }

    @NonNull
    public static DialogAddSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogAddSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflate and bind must name the same layout, dialog_add_select.
        return ViewDataBinding.<com.fc.helper.databinding.DialogAddSelectBinding>inflateInternal(inflater, R.layout.dialog_add_select, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogAddSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogAddSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.DialogAddSelectBinding>inflateInternal(inflater, R.layout.dialog_add_select, null, false, bindingComponent);
    }
    @NonNull
    public static DialogAddSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogAddSelectBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Expects a view inflated from dialog_add_select.
        return (DialogAddSelectBinding)bind(bindingComponent, view, R.layout.dialog_add_select);
    }
}
