/*
 * Declares the typed handle for the activity_resource layout, with one public final reference per
 * view of the inflated tree. It declares no bindable variables, so callers only read the views and
 * wire them up themselves. Every static factory reaches ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_resource. The library then creates the concrete
 * subclass that resolves the views and passes them to the constructor. Because the fields are
 * final, the view references cannot change once construction finishes.
 */
package com.fc.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;
import com.fc.helper.weight.WaveView;
import com.github.mikephil.charting.charts.BarChart;

public abstract class ActivityResourceBinding extends ViewDataBinding {

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final AppCompatImageView ivResourceBack;

  @NonNull
  public final ProgressBar progressOss;

  @NonNull
  public final RadioButton rbDuration;

  @NonNull
  public final RadioButton rbOss;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final TextView tvDateEnd;

  @NonNull
  public final TextView tvDateInterval;

  @NonNull
  public final TextView tvDateStart;

  @NonNull
  public final TextView tvOssOver;

  @NonNull
  public final TextView tvOssTotal;

  @NonNull
  public final TextView tvResourceTitle;

  @NonNull
  public final TextView tvUseInfoTitle;

  @NonNull
  public final View viewHeaderBg;

  @NonNull
  public final View viewOssBg;

  @NonNull
  public final View viewUseInfo;

  @NonNull
  public final WaveView waveView;

  /**
   * Only a subclass calls this, supplying every view already resolved from the layout.
   */
  protected ActivityResourceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BarChart barChart, AppCompatImageView ivResourceBack, ProgressBar progressOss,
      RadioButton rbDuration, RadioButton rbOss, RadioGroup rgType, TextView tvDateEnd,
      TextView tvDateInterval, TextView tvDateStart, TextView tvOssOver, TextView tvOssTotal,
      TextView tvResourceTitle, TextView tvUseInfoTitle, View viewHeaderBg, View viewOssBg,
      View viewUseInfo, WaveView waveView) {
    // _localFieldCount is forwarded to ViewDataBinding as the number of observed fields the
    // subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.barChart = barChart;
    this.ivResourceBack = ivResourceBack;
    this.progressOss = progressOss;
    this.rbDuration = rbDuration;
    this.rbOss = rbOss;
    this.rgType = rgType;
    this.tvDateEnd = tvDateEnd;
    this.tvDateInterval = tvDateInterval;
    this.tvDateStart = tvDateStart;
    this.tvOssOver = tvOssOver;
    this.tvOssTotal = tvOssTotal;
    this.tvResourceTitle = tvResourceTitle;
    this.tvUseInfoTitle = tvUseInfoTitle;
    this.viewHeaderBg = viewHeaderBg;
    this.viewOssBg = viewOssBg;
    this.viewUseInfo = viewUseInfo;
    this.waveView = waveView;
  }

  @NonNull
  public static ActivityResourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default component on DataBindingUtil, so it equals the two-argument form
    // called with that component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Applies the same default-component fallback for the parent-aware form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot mean the same as in LayoutInflater.inflate, and the returned binding
    // wraps the inflated activity_resource tree.
    return ViewDataBinding.<ActivityResourceBinding>inflateInternal(inflater, R.layout.activity_resource, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is a detached tree.
    return ViewDataBinding.<ActivityResourceBinding>inflateInternal(inflater, R.layout.activity_resource, null, false, component);
  }

  public static ActivityResourceBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component from DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityResourceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only succeeds when the view is the root of an already inflated activity_resource
    // layout.
    return (ActivityResourceBinding)bind(component, view, R.layout.activity_resource);
  }
}
