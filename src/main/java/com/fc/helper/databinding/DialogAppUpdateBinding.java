/*
 * Holds typed references to the views of the dialog_app_update layout and offers static ways to
 * inflate that layout or bind to a view already built from it. The forms without a component fill
 * in DataBindingUtil.getDefaultComponent() and forward to deprecated overloads, which end in
 * ViewDataBinding's inflateInternal or bind keyed by R.layout.dialog_app_update.
 */
package com.fc.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

public abstract class DialogAppUpdateBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNoUpdate;

  @NonNull
  public final TextView tvNowUpdate;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View viewUpdateBg;

  /**
   * Fields are final and set only here. Four view parameters share the TextView type, so only
   * their position decides which field each one fills.
   */
  protected DialogAppUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDesc, TextView tvNoUpdate, TextView tvNowUpdate, TextView tvVersion,
      View viewUpdateBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDesc = tvDesc;
    this.tvNoUpdate = tvNoUpdate;
    this.tvNowUpdate = tvNowUpdate;
    this.tvVersion = tvVersion;
    this.viewUpdateBg = viewUpdateBg;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters to the inflated view, and attachToRoot decides
    // whether the view is also added to root.
    return ViewDataBinding.<DialogAppUpdateBinding>inflateInternal(inflater, R.layout.dialog_app_update, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view comes back detached and without parent layout
    // parameters.
    return ViewDataBinding.<DialogAppUpdateBinding>inflateInternal(inflater, R.layout.dialog_app_update, null, false, component);
  }

  public static DialogAppUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAppUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from dialog_app_update, and casts the library's binding to this
    // type.
    return (DialogAppUpdateBinding)bind(component, view, R.layout.dialog_app_update);
  }
}
