/*
 * Exposes the RecyclerView of the fragment_black_fly layout as a final field, with no binding
 * variables. Each static inflate and bind overload ends in inflateInternal or bind with that
 * layout resource and casts the result. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.fc.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fc.helper.R;

public abstract class FragmentBlackFlyBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvAlarmBlackFly;

  /**
   * _localFieldCount comes from the subclass, which passes 0 because it watches no observable
   * fields.
   */
  protected FragmentBlackFlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvAlarmBlackFly) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvAlarmBlackFly = rvAlarmBlackFly;
  }

  /**
   * val binding = FragmentBlackFlyBinding.inflate(inflater, parent, false)
   */
  @NonNull
  public static FragmentBlackFlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot set to false still supplies layout params suited to the
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBlackFlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentBlackFlyBinding)inflateInternal(inflater, R.layout.fragment_black_fly, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBlackFlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBlackFlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the root view has no container layout params until it is added
    // somewhere.
    return (FragmentBlackFlyBinding)inflateInternal(inflater, R.layout.fragment_black_fly, null, false, component);
  }

  @NonNull
  public static FragmentBlackFlyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBlackFlyBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast relies on the layout being mapped
    // to this binding type.
    return (FragmentBlackFlyBinding)bind(component, view, R.layout.fragment_black_fly);
  }
}
