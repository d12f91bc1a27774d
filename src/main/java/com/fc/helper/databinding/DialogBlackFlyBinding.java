/*
 * Holds typed references to the views of the dialog_black_fly layout, including a CheckBox and an
 * osmdroid MapView, and provides static entry points that inflate that layout or bind to a view
 * already built from it. The non-deprecated inflate and bind forms supply
 * DataBindingUtil.getDefaultComponent() and forward to overloads that take an explicit component.
 * Those overloads end in ViewDataBinding's inflateInternal or bind, keyed by
 * R.layout.dialog_black_fly.
 */
package com.fc.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

import org.osmdroid.views.MapView;

/**
 * The eighteen view fields are final and set only by the protected constructor.
 */
public abstract class DialogBlackFlyBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbWhite;

  /**
   * An osmdroid map view that comes from the layout like the other fields. Nothing in this class
   * configures it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvAlarmDisposal;

  @NonNull
  public final TextView tvAlarmDuration;

  @NonNull
  public final TextView tvAlarmDurationValue;

  @NonNull
  public final TextView tvAlarmFreq;

  @NonNull
  public final TextView tvAlarmFreqValue;

  @NonNull
  public final TextView tvAlarmInfo;

  @NonNull
  public final TextView tvAlarmMap;

  @NonNull
  public final TextView tvAlarmModel;

  @NonNull
  public final TextView tvAlarmModelValue;

  @NonNull
  public final TextView tvAlarmTrajectoryAir;

  @NonNull
  public final TextView tvBlackCreateWarning;

  @NonNull
  public final TextView tvBlackIgnore;

  @NonNull
  public final TextView tvBlackNavigation;

  @NonNull
  public final TextView tvBlackTitle;

  @NonNull
  public final View viewBlackLine;

  @NonNull
  public final View viewBlackLineBottom;

  /**
   * Fourteen of the parameters share the TextView type, so a subclass must pass them in exactly
   * this order. A swapped pair would still compile and fill the wrong fields.
   */
  protected DialogBlackFlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbWhite, MapView mapView, TextView tvAlarmDisposal, TextView tvAlarmDuration,
      TextView tvAlarmDurationValue, TextView tvAlarmFreq, TextView tvAlarmFreqValue,
      TextView tvAlarmInfo, TextView tvAlarmMap, TextView tvAlarmModel, TextView tvAlarmModelValue,
      TextView tvAlarmTrajectoryAir, TextView tvBlackCreateWarning, TextView tvBlackIgnore,
      TextView tvBlackNavigation, TextView tvBlackTitle, View viewBlackLine,
      View viewBlackLineBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbWhite = cbWhite;
    this.mapView = mapView;
    this.tvAlarmDisposal = tvAlarmDisposal;
    this.tvAlarmDuration = tvAlarmDuration;
    this.tvAlarmDurationValue = tvAlarmDurationValue;
    this.tvAlarmFreq = tvAlarmFreq;
    this.tvAlarmFreqValue = tvAlarmFreqValue;
    this.tvAlarmInfo = tvAlarmInfo;
    this.tvAlarmMap = tvAlarmMap;
    this.tvAlarmModel = tvAlarmModel;
    this.tvAlarmModelValue = tvAlarmModelValue;
    this.tvAlarmTrajectoryAir = tvAlarmTrajectoryAir;
    this.tvBlackCreateWarning = tvBlackCreateWarning;
    this.tvBlackIgnore = tvBlackIgnore;
    this.tvBlackNavigation = tvBlackNavigation;
    this.tvBlackTitle = tvBlackTitle;
    this.viewBlackLine = viewBlackLine;
    this.viewBlackLineBottom = viewBlackLineBottom;
  }

  @NonNull
  public static DialogBlackFlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBlackFlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters to the inflated view, and attachToRoot decides
    // whether the view is also added to root.
    return ViewDataBinding.<DialogBlackFlyBinding>inflateInternal(inflater, R.layout.dialog_black_fly, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBlackFlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBlackFlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated detached, with no parent layout
    // parameters.
    return ViewDataBinding.<DialogBlackFlyBinding>inflateInternal(inflater, R.layout.dialog_black_fly, null, false, component);
  }

  public static DialogBlackFlyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBlackFlyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already be inflated from dialog_black_fly. The library's binding is cast to
    // this type.
    return (DialogBlackFlyBinding)bind(component, view, R.layout.dialog_black_fly);
  }
}
