/*
 * Declares the typed handle for the activity_screen_live layout. Public final fields keep one
 * reference per view of the inflated tree, and mListener holds a single bindable click handler.
 * Every static factory resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_screen_live. The library creates the concrete subclass that passes the
 * resolved views to the constructor. Callers read the handler through getListener and replace it
 * through the abstract setListener, and that subclass decides which views receive it and when.
 */
package com.fc.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;
import com.fc.helper.weight.TitleBarView;

public abstract class ActivityScreenLiveBinding extends ViewDataBinding {

  /**
   * Marked Bindable, which gives it a property id in the data binding library. It stays null until
   * setListener writes it.
   */
  @Nullable
  @Bindable
  protected View.OnClickListener mListener;

  @NonNull
  public final ImageView ivBackLauncher;

  @NonNull
  public final ImageView ivLiveStatus;

  @NonNull
  public final RadioButton rb1080P;

  @NonNull
  public final RadioButton rb720P;

  @NonNull
  public final RadioButton rbEncodeQualityHigher;

  @NonNull
  public final RadioButton rbEncodeQualityHighest;

  @NonNull
  public final RadioButton rbEncodeQualityStandard;

  @NonNull
  public final RadioGroup rgEncodeQuality;

  @NonNull
  public final RadioGroup rgResolutionRatio;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SeekBar sbVolumeGain;

  @NonNull
  public final TitleBarView tbvTitle;

  @NonNull
  public final TextView tvEncodeQualityTip;

  @NonNull
  public final TextView tvEncodeQualityTitle;

  @NonNull
  public final TextView tvMaxVolumeGain;

  @NonNull
  public final TextView tvMinVolumeGain;

  @NonNull
  public final TextView tvResolutionRatio;

  @NonNull
  public final TextView tvVolumeGainTitle;

  @NonNull
  public final TextView tvVolumeGainValue;

  @NonNull
  public final View viewTopBg;

  @NonNull
  public final View viewWhiteBg;

  /**
   * Only a subclass calls this, with every view already resolved. _localFieldCount is forwarded to
   * ViewDataBinding as the number of observed fields.
   */
  protected ActivityScreenLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBackLauncher, ImageView ivLiveStatus, RadioButton rb1080P, RadioButton rb720P,
      RadioButton rbEncodeQualityHigher, RadioButton rbEncodeQualityHighest,
      RadioButton rbEncodeQualityStandard, RadioGroup rgEncodeQuality,
      RadioGroup rgResolutionRatio, ConstraintLayout rootLayout, SeekBar sbVolumeGain,
      TitleBarView tbvTitle, TextView tvEncodeQualityTip, TextView tvEncodeQualityTitle,
      TextView tvMaxVolumeGain, TextView tvMinVolumeGain, TextView tvResolutionRatio,
      TextView tvVolumeGainTitle, TextView tvVolumeGainValue, View viewTopBg, View viewWhiteBg) {
    // The fields are assigned only after the ViewDataBinding constructor returns, so none of them
    // is readable from within that constructor.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackLauncher = ivBackLauncher;
    this.ivLiveStatus = ivLiveStatus;
    this.rb1080P = rb1080P;
    this.rb720P = rb720P;
    this.rbEncodeQualityHigher = rbEncodeQualityHigher;
    this.rbEncodeQualityHighest = rbEncodeQualityHighest;
    this.rbEncodeQualityStandard = rbEncodeQualityStandard;
    this.rgEncodeQuality = rgEncodeQuality;
    this.rgResolutionRatio = rgResolutionRatio;
    this.rootLayout = rootLayout;
    this.sbVolumeGain = sbVolumeGain;
    this.tbvTitle = tbvTitle;
    this.tvEncodeQualityTip = tvEncodeQualityTip;
    this.tvEncodeQualityTitle = tvEncodeQualityTitle;
    this.tvMaxVolumeGain = tvMaxVolumeGain;
    this.tvMinVolumeGain = tvMinVolumeGain;
    this.tvResolutionRatio = tvResolutionRatio;
    this.tvVolumeGainTitle = tvVolumeGainTitle;
    this.tvVolumeGainValue = tvVolumeGainValue;
    this.viewTopBg = viewTopBg;
    this.viewWhiteBg = viewWhiteBg;
  }

  @NonNull
  public static ActivityScreenLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, so it equals the two-argument form called
    // with that component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScreenLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Applies the same default-component fallback for the parent-aware form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScreenLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot mean the same as in LayoutInflater.inflate, and the returned binding
    // wraps the inflated activity_screen_live tree.
    return ViewDataBinding.<ActivityScreenLiveBinding>inflateInternal(inflater, R.layout.activity_screen_live, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityScreenLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated tree is returned detached.
    return ViewDataBinding.<ActivityScreenLiveBinding>inflateInternal(inflater, R.layout.activity_screen_live, null, false, component);
  }

  public static ActivityScreenLiveBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component from DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScreenLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only succeeds when the view is the root of an already inflated activity_screen_live
    // layout.
    return (ActivityScreenLiveBinding)bind(component, view, R.layout.activity_screen_live);
  }

  @Nullable
  public View.OnClickListener getListener() {
    // Returns the value last stored in mListener, or null if nothing has stored one.
    return mListener;
  }

  /**
   * The concrete subclass decides how a new listener is stored and applied. Because getListener
   * reads mListener, it only reflects the new value if the implementation writes that field.
   */
  public abstract void setListener(@Nullable View.OnClickListener listener);
}
