/*
 * Holds typed references to the views of the dialog_create_warning layout, three EditTexts among
 * them, and static entry points to inflate that layout or bind to a view built from it. Overloads
 * without a component fill in DataBindingUtil.getDefaultComponent() and forward to deprecated
 * overloads, which end in ViewDataBinding's inflateInternal or bind keyed by
 * R.layout.dialog_create_warning. Nothing here reads input from the EditTexts.
 */
package com.fc.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

/**
 * The thirteen view fields are final and set only by the protected constructor.
 */
public abstract class DialogCreateWarningBinding extends ViewDataBinding {
  /**
   * Field names follow the layout's view ids in camel case; for example, et_alarm_content fills
   * etAlarmContent.
   */
  @NonNull
  public final EditText etAlarmContent;

  @NonNull
  public final EditText etAlarmLat;

  @NonNull
  public final EditText etAlarmLng;

  @NonNull
  public final TextView tvAlarmAir;

  @NonNull
  public final TextView tvAlarmAirValue;

  @NonNull
  public final TextView tvAlarmContent;

  @NonNull
  public final TextView tvAlarmLat;

  @NonNull
  public final TextView tvAlarmLng;

  @NonNull
  public final TextView tvInspectionCancel;

  @NonNull
  public final TextView tvInspectionConfirm;

  @NonNull
  public final TextView tvInspectionTitle;

  @NonNull
  public final View viewInspectionLine;

  @NonNull
  public final View viewInspectionLineBottom;

  /**
   * Parameter order is the contract with subclasses. etAlarmLat comes before etAlarmLng here,
   * while the id table lists lng first, so position, not id, decides which view lands in which
   * field.
   */
  protected DialogCreateWarningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etAlarmContent, EditText etAlarmLat, EditText etAlarmLng, TextView tvAlarmAir,
      TextView tvAlarmAirValue, TextView tvAlarmContent, TextView tvAlarmLat, TextView tvAlarmLng,
      TextView tvInspectionCancel, TextView tvInspectionConfirm, TextView tvInspectionTitle,
      View viewInspectionLine, View viewInspectionLineBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAlarmContent = etAlarmContent;
    this.etAlarmLat = etAlarmLat;
    this.etAlarmLng = etAlarmLng;
    this.tvAlarmAir = tvAlarmAir;
    this.tvAlarmAirValue = tvAlarmAirValue;
    this.tvAlarmContent = tvAlarmContent;
    this.tvAlarmLat = tvAlarmLat;
    this.tvAlarmLng = tvAlarmLng;
    this.tvInspectionCancel = tvInspectionCancel;
    this.tvInspectionConfirm = tvInspectionConfirm;
    this.tvInspectionTitle = tvInspectionTitle;
    this.viewInspectionLine = viewInspectionLine;
    this.viewInspectionLineBottom = viewInspectionLineBottom;
  }

  @NonNull
  public static DialogCreateWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCreateWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters, and attachToRoot decides whether the new view is
    // also added to root.
    return ViewDataBinding.<DialogCreateWarningBinding>inflateInternal(inflater, R.layout.dialog_create_warning, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCreateWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCreateWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view comes back detached, without parent layout
    // parameters.
    return ViewDataBinding.<DialogCreateWarningBinding>inflateInternal(inflater, R.layout.dialog_create_warning, null, false, component);
  }

  public static DialogCreateWarningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCreateWarningBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the library returns for a view inflated from dialog_create_warning.
    return (DialogCreateWarningBinding)bind(component, view, R.layout.dialog_create_warning);
  }
}
