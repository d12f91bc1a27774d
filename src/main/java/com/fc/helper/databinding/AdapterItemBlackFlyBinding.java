/*
 * Holds the fifteen TextViews of the alarm list item as public fields and offers static factories
 * that inflate adapter_item_black_fly or bind to a view already inflated from it. The constructor
 * forwards the binding component, root and observable-field count to ViewDataBinding before
 * storing the views, so the fields are set only after the base state exists. Overloads without a
 * component pass the default binding component to the deprecated ones, which call ViewDataBinding
 * with this layout id.
 */
package com.fc.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

public abstract class AdapterItemBlackFlyBinding extends ViewDataBinding {
    /**
     * Six names come in pairs with a Value suffix, such as tvAlarmSn and tvAlarmSnValue;
     * tvAlarmBlacklist, tvAlarmDisposal and tvAlarmType stand alone, which gives fifteen fields.
     */
    @NonNull
    public final android.widget.TextView tvAlarmBlacklist;
    @NonNull
    public final android.widget.TextView tvAlarmDetection;
    @NonNull
    public final android.widget.TextView tvAlarmDetectionValue;
    @NonNull
    public final android.widget.TextView tvAlarmDisposal;
    @NonNull
    public final android.widget.TextView tvAlarmModel;
    @NonNull
    public final android.widget.TextView tvAlarmModelValue;
    @NonNull
    public final android.widget.TextView tvAlarmPosition;
    @NonNull
    public final android.widget.TextView tvAlarmPositionValue;
    @NonNull
    public final android.widget.TextView tvAlarmRcPosition;
    @NonNull
    public final android.widget.TextView tvAlarmRcPositionValue;
    @NonNull
    public final android.widget.TextView tvAlarmSn;
    @NonNull
    public final android.widget.TextView tvAlarmSnValue;
    @NonNull
    public final android.widget.TextView tvAlarmTime;
    @NonNull
    public final android.widget.TextView tvAlarmTimeValue;
    @NonNull
    public final android.widget.TextView tvAlarmType;

    /**
     * Parameters arrive in alphabetical field order, so a caller passing views positionally must
     * keep that order; swapping two TextViews still compiles but binds the wrong view to a field.
     */
    protected AdapterItemBlackFlyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvAlarmBlacklist
        , android.widget.TextView tvAlarmDetection
        , android.widget.TextView tvAlarmDetectionValue
        , android.widget.TextView tvAlarmDisposal
        , android.widget.TextView tvAlarmModel
        , android.widget.TextView tvAlarmModelValue
        , android.widget.TextView tvAlarmPosition
        , android.widget.TextView tvAlarmPositionValue
        , android.widget.TextView tvAlarmRcPosition
        , android.widget.TextView tvAlarmRcPositionValue
        , android.widget.TextView tvAlarmSn
        , android.widget.TextView tvAlarmSnValue
        , android.widget.TextView tvAlarmTime
        , android.widget.TextView tvAlarmTimeValue
        , android.widget.TextView tvAlarmType
    ) {
        // The base constructor runs first and records the component, the root view and the number
        // of observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAlarmBlacklist = tvAlarmBlacklist;
        this.tvAlarmDetection = tvAlarmDetection;
        this.tvAlarmDetectionValue = tvAlarmDetectionValue;
        this.tvAlarmDisposal = tvAlarmDisposal;
        this.tvAlarmModel = tvAlarmModel;
        this.tvAlarmModelValue = tvAlarmModelValue;
        this.tvAlarmPosition = tvAlarmPosition;
        this.tvAlarmPositionValue = tvAlarmPositionValue;
        this.tvAlarmRcPosition = tvAlarmRcPosition;
        this.tvAlarmRcPositionValue = tvAlarmRcPositionValue;
        this.tvAlarmSn = tvAlarmSn;
        this.tvAlarmSnValue = tvAlarmSnValue;
        this.tvAlarmTime = tvAlarmTime;
        this.tvAlarmTimeValue = tvAlarmTimeValue;
        this.tvAlarmType = tvAlarmType;
    }

    @NonNull
    public static AdapterItemBlackFlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemBlackFlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.AdapterItemBlackFlyBinding>inflateInternal(inflater, R.layout.adapter_item_black_fly, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterItemBlackFlyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemBlackFlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.AdapterItemBlackFlyBinding>inflateInternal(inflater, R.layout.adapter_item_black_fly, null, false, bindingComponent);
    }
    @NonNull
    public static AdapterItemBlackFlyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemBlackFlyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (AdapterItemBlackFlyBinding)bind(bindingComponent, view, R.layout.adapter_item_black_fly);
    }
}
