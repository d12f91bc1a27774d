/*
 * Exposes the three image views of the layout_custom_make_call_view layout as typed fields, and
 * offers static entry points that either inflate that layout or attach to a view already inflated
 * from it. The shorter inflate overloads and the single-argument bind forward to overloads that
 * also take a binding component, filling it with DataBindingUtil's default. Those overloads pass
 * the fixed layout id to ViewDataBinding's helpers, which create the concrete binding object. The
 * view fields are final and are set only in the constructor.
 */
package com.fc.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

public abstract class LayoutCustomMakeCallViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivAccess;

  @NonNull
  public final AppCompatImageView ivAccessDenial;

  @NonNull
  public final AppCompatImageView ivAnswer;

  /**
   * The subclass looks up the views and passes them in; _localFieldCount goes straight to
   * ViewDataBinding unchanged.
   */
  protected LayoutCustomMakeCallViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivAccess, AppCompatImageView ivAccessDenial,
      AppCompatImageView ivAnswer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAccess = ivAccess;
    this.ivAccessDenial = ivAccessDenial;
    this.ivAnswer = ivAnswer;
  }

  @NonNull
  public static LayoutCustomMakeCallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCustomMakeCallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, LayoutInflater ignores attachToRoot, so the view comes back detached.
    return ViewDataBinding.<LayoutCustomMakeCallViewBinding>inflateInternal(inflater, R.layout.layout_custom_make_call_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCustomMakeCallViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCustomMakeCallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the inflated layout is not attached and gets no layout params
    // from a parent.
    return ViewDataBinding.<LayoutCustomMakeCallViewBinding>inflateInternal(inflater, R.layout.layout_custom_make_call_view, null, false, component);
  }

  public static LayoutCustomMakeCallViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCustomMakeCallViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding uses the layout id to pick the binding for the view, and the result is cast
    // to this type.
    return (LayoutCustomMakeCallViewBinding)bind(component, view, R.layout.layout_custom_make_call_view);
  }
}
