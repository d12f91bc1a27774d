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
 * Binding for the drone picker popup: one list.
 */
public abstract class DialogOptionsAirBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvAlarmAir;

    protected DialogOptionsAirBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rvAlarmAir
    ) {
        // The popup holds only this list. Its adapter and layout manager have to be set by the
        // caller on rvAlarmAir.
        super(_bindingComponent, _root, _localFieldCount);
        this.rvAlarmAir = rvAlarmAir;
    }

    @NonNull
    public static DialogOptionsAirBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogOptionsAirBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflate and bind must name the same layout, dialog_options_air.
        return ViewDataBinding.<com.fc.helper.databinding.DialogOptionsAirBinding>inflateInternal(inflater, R.layout.dialog_options_air, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogOptionsAirBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogOptionsAirBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.DialogOptionsAirBinding>inflateInternal(inflater, R.layout.dialog_options_air, null, false, bindingComponent);
    }
    @NonNull
    public static DialogOptionsAirBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogOptionsAirBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Expects a view inflated from dialog_options_air.
        return (DialogOptionsAirBinding)bind(bindingComponent, view, R.layout.dialog_options_air);
    }
}
