/*
 * Holds typed references to the views of the dialog_inspection layout, an ImageView and several
 * TextViews among them, and static entry points to inflate that layout or bind to a view already
 * built from it. The forms without a component pass DataBindingUtil.getDefaultComponent() to
 * deprecated overloads. Those overloads reach ViewDataBinding's inflateInternal or bind, keyed by
 * R.layout.dialog_inspection, and the binding the library returns is cast to this type.
 */
package com.fc.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

/**
 * The fourteen view fields are final and set only by the protected constructor.
 */
public abstract class DialogInspectionBinding extends ViewDataBinding {
  /**
   * Declared as ImageView, so a subclass must pass a view of that type in the first view position.
   */
  @NonNull
  public final ImageView photoView;

  @NonNull
  public final TextView tvAlarmAddress;

  @NonNull
  public final TextView tvAlarmAddressValue;

  @NonNull
  public final TextView tvAlarmLat;

  @NonNull
  public final TextView tvAlarmLatValue;

  @NonNull
  public final TextView tvAlarmLng;

  @NonNull
  public final TextView tvAlarmLngValue;

  @NonNull
  public final TextView tvAlarmPhoto;

  @NonNull
  public final TextView tvInspectionCreateWarning;

  @NonNull
  public final TextView tvInspectionIgnore;

  @NonNull
  public final TextView tvInspectionNavigation;

  @NonNull
  public final TextView tvInspectionTitle;

  @NonNull
  public final View viewInspectionLine;

  @NonNull
  public final View viewInspectionLineBottom;

  /**
   * Eleven of the view parameters are TextViews, so only their position decides which field each
   * fills. A swapped pair would still compile and fill the wrong fields.
   */
  protected DialogInspectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView photoView, TextView tvAlarmAddress, TextView tvAlarmAddressValue, TextView tvAlarmLat,
      TextView tvAlarmLatValue, TextView tvAlarmLng, TextView tvAlarmLngValue, TextView tvAlarmPhoto,
      TextView tvInspectionCreateWarning, TextView tvInspectionIgnore, TextView tvInspectionNavigation,
      TextView tvInspectionTitle, View viewInspectionLine, View viewInspectionLineBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
    this.tvAlarmAddress = tvAlarmAddress;
    this.tvAlarmAddressValue = tvAlarmAddressValue;
    this.tvAlarmLat = tvAlarmLat;
    this.tvAlarmLatValue = tvAlarmLatValue;
    this.tvAlarmLng = tvAlarmLng;
    this.tvAlarmLngValue = tvAlarmLngValue;
    this.tvAlarmPhoto = tvAlarmPhoto;
    this.tvInspectionCreateWarning = tvInspectionCreateWarning;
    this.tvInspectionIgnore = tvInspectionIgnore;
    this.tvInspectionNavigation = tvInspectionNavigation;
    this.tvInspectionTitle = tvInspectionTitle;
    this.viewInspectionLine = viewInspectionLine;
    this.viewInspectionLineBottom = viewInspectionLineBottom;
  }

  @NonNull
  public static DialogInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters, and attachToRoot decides whether the inflated
    // view is also added to root.
    return ViewDataBinding.<DialogInspectionBinding>inflateInternal(inflater, R.layout.dialog_inspection, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view comes back detached, with no parent layout
    // parameters.
    return ViewDataBinding.<DialogInspectionBinding>inflateInternal(inflater, R.layout.dialog_inspection, null, false, component);
  }

  public static DialogInspectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInspectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from dialog_inspection. The library's binding is cast to this type.
    return (DialogInspectionBinding)bind(component, view, R.layout.dialog_inspection);
  }
}
