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
 * Binding for the device alarm screen: title bar, glow view, pie chart, counts and the two tabs.
 */
public abstract class ActivityAlarmDeviceBinding extends ViewDataBinding {
    /**
     * All seven views are assigned once in the constructor and marked non-null, so callers can use
     * them without checks.
     */
    @NonNull
    public final com.github.mikephil.charting.charts.PieChart pcAlarm;
    @NonNull
    public final com.fc.helper.weight.TitleBarView tbvTitle;
    @NonNull
    public final android.widget.TextView tvAlarmBlackFly;
    @NonNull
    public final android.widget.TextView tvAlarmInspection;
    @NonNull
    public final android.widget.TextView tvPendingCount;
    @NonNull
    public final android.widget.TextView tvSolvedCount;
    @NonNull
    public final android.view.View viewGlow;

    /**
     * Views arrive in alphabetical order of field name, which differs from their order in the
     * layout; subclasses must pass them this way.
     */
    protected ActivityAlarmDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.github.mikephil.charting.charts.PieChart pcAlarm
        , com.fc.helper.weight.TitleBarView tbvTitle
        , android.widget.TextView tvAlarmBlackFly
        , android.widget.TextView tvAlarmInspection
        , android.widget.TextView tvPendingCount
        , android.widget.TextView tvSolvedCount
        , android.view.View viewGlow
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pcAlarm = pcAlarm;
        this.tbvTitle = tbvTitle;
        this.tvAlarmBlackFly = tvAlarmBlackFly;
        this.tvAlarmInspection = tvAlarmInspection;
        this.tvPendingCount = tvPendingCount;
        this.tvSolvedCount = tvSolvedCount;
        this.viewGlow = viewGlow;
    }

    /**
     * Uses the default binding component; with attachToRoot true the inflated view is added to
     * root, otherwise root only supplies layout params.
     */
    @NonNull
    public static ActivityAlarmDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAlarmDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // All inflate paths end here or in the parentless overload, tying this class to
        // activity_alarm_device.
        return ViewDataBinding.<com.fc.helper.databinding.ActivityAlarmDeviceBinding>inflateInternal(inflater, R.layout.activity_alarm_device, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAlarmDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent is given, so the root view is neither attached nor given layout params from a
     * container.
     */
    @NonNull
    @Deprecated
    public static ActivityAlarmDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.ActivityAlarmDeviceBinding>inflateInternal(inflater, R.layout.activity_alarm_device, null, false, bindingComponent);
    }
    /**
     * The view must come from activity_alarm_device; the default binding component is used.
     */
    @NonNull
    public static ActivityAlarmDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAlarmDeviceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityAlarmDeviceBinding)bind(bindingComponent, view, R.layout.activity_alarm_device);
    }
}
