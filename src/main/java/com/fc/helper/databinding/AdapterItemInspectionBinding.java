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
 * Binding for one AI warning row.
 */
public abstract class AdapterItemInspectionBinding extends ViewDataBinding {
    /**
     * The six text views are assigned once in the constructor and never change; each is the view
     * under its matching id in the row layout.
     */
    @NonNull
    public final android.widget.TextView tvAlarmAddressValue;
    @NonNull
    public final android.widget.TextView tvAlarmDisposal;
    @NonNull
    public final android.widget.TextView tvAlarmEventValue;
    @NonNull
    public final android.widget.TextView tvAlarmModeValue;
    @NonNull
    public final android.widget.TextView tvAlarmNameValue;
    @NonNull
    public final android.widget.TextView tvAlarmTimeValue;

    /**
     * Stores the views the subclass already found, in parameter order. Swapping two arguments
     * would compile but put text into the wrong view.
     */
    protected AdapterItemInspectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvAlarmAddressValue
        , android.widget.TextView tvAlarmDisposal
        , android.widget.TextView tvAlarmEventValue
        , android.widget.TextView tvAlarmModeValue
        , android.widget.TextView tvAlarmNameValue
        , android.widget.TextView tvAlarmTimeValue
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAlarmAddressValue = tvAlarmAddressValue;
        this.tvAlarmDisposal = tvAlarmDisposal;
        this.tvAlarmEventValue = tvAlarmEventValue;
        this.tvAlarmModeValue = tvAlarmModeValue;
        this.tvAlarmNameValue = tvAlarmNameValue;
        this.tvAlarmTimeValue = tvAlarmTimeValue;
    }

    /**
     * Uses the default binding component. With attachToRoot false, the root only supplies layout
     * params, so a list adapter can add the row view itself.
     */
    @NonNull
    public static AdapterItemInspectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemInspectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.AdapterItemInspectionBinding>inflateInternal(inflater, R.layout.adapter_item_inspection, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so layout params declared on the root element are not applied.
     */
    @NonNull
    public static AdapterItemInspectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemInspectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.AdapterItemInspectionBinding>inflateInternal(inflater, R.layout.adapter_item_inspection, null, false, bindingComponent);
    }
    /**
     * The view must have been inflated from adapter_item_inspection.
     */
    @NonNull
    public static AdapterItemInspectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemInspectionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (AdapterItemInspectionBinding)bind(bindingComponent, view, R.layout.adapter_item_inspection);
    }
}
