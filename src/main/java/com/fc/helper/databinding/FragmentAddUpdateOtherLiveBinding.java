/*
 * Exposes the views of the add-or-update form layout as final fields and lets callers attach a
 * ProductPushStreamViewModel. Callers get an instance through one of the static inflate or bind
 * methods. Each of them resolves to inflateInternal or bind with
 * R.layout.fragment_add_update_other_live and casts the result to this type. A concrete subclass
 * fills the fields and implements setViewmodel.
 */
package com.fc.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;
import com.fc.helper.ui.otherlive.ProductPushStreamViewModel;
import com.fc.helper.weight.TitleBarView;

public abstract class FragmentAddUpdateOtherLiveBinding extends ViewDataBinding {
  @NonNull
  public final TextView etOtherAuthor;

  @NonNull
  public final EditText etOtherDevice;

  @NonNull
  public final EditText etOtherSn;

  @NonNull
  public final ScrollView svContainer;

  @NonNull
  public final TitleBarView tbvTitle;

  @NonNull
  public final TextView tvAirLocation;

  @NonNull
  public final TextView tvAirLocationNote;

  @NonNull
  public final TextView tvAirLocationValue;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvOtherAuthor;

  @NonNull
  public final TextView tvOtherDevice;

  @NonNull
  public final TextView tvOtherSn;

  /**
   * Read by getViewmodel and written by the subclass's setViewmodel, which also schedules a
   * rebind; it stays null until a model is set.
   */
  @Bindable
  protected ProductPushStreamViewModel mViewmodel;

  /**
   * Receives views the subclass has already located; _localFieldCount tells the base class how
   * many observable fields it may register listeners for.
   */
  protected FragmentAddUpdateOtherLiveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView etOtherAuthor, EditText etOtherDevice, EditText etOtherSn,
      ScrollView svContainer, TitleBarView tbvTitle, TextView tvAirLocation,
      TextView tvAirLocationNote, TextView tvAirLocationValue, TextView tvCancel, TextView tvConfirm,
      TextView tvOtherAuthor, TextView tvOtherDevice, TextView tvOtherSn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etOtherAuthor = etOtherAuthor;
    this.etOtherDevice = etOtherDevice;
    this.etOtherSn = etOtherSn;
    this.svContainer = svContainer;
    this.tbvTitle = tbvTitle;
    this.tvAirLocation = tvAirLocation;
    this.tvAirLocationNote = tvAirLocationNote;
    this.tvAirLocationValue = tvAirLocationValue;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvOtherAuthor = tvOtherAuthor;
    this.tvOtherDevice = tvOtherDevice;
    this.tvOtherSn = tvOtherSn;
  }

  /**
   * val binding = FragmentAddUpdateOtherLiveBinding.inflate(inflater, parent,
   * false)
   */
  @NonNull
  public static FragmentAddUpdateOtherLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; when attachToRoot is false, a non-null root still lets
    // the inflater build the right layout params for the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddUpdateOtherLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because the binding library maps this layout resource to an implementation of
    // this class.
    return (FragmentAddUpdateOtherLiveBinding)inflateInternal(inflater, R.layout.fragment_add_update_other_live, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddUpdateOtherLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no container layout params until it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddUpdateOtherLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentAddUpdateOtherLiveBinding)inflateInternal(inflater, R.layout.fragment_add_update_other_live, null, false, component);
  }

  @NonNull
  public static FragmentAddUpdateOtherLiveBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddUpdateOtherLiveBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAddUpdateOtherLiveBinding)bind(component, view, R.layout.fragment_add_update_other_live);
  }

  @Nullable
  public ProductPushStreamViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * The subclass implements this to store the model and mark the bound text fields for refresh.
   */
  public abstract void setViewmodel(@Nullable ProductPushStreamViewModel viewmodel);
}
