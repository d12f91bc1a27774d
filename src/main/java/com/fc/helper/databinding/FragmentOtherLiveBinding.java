/*
 * Exposes three views of the fragment_other_live layout, a RecyclerView, a TitleBarView and a
 * TextView, as final fields with no binding variables. Each static factory ends in inflateInternal
 * or bind with R.layout.fragment_other_live and casts the result to this class. The overloads
 * without a component use DataBindingUtil.getDefaultComponent(), and the deprecated ones accept a
 * component explicitly.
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
import androidx.recyclerview.widget.RecyclerView;

import com.fc.helper.R;
import com.fc.helper.weight.TitleBarView;

public abstract class FragmentOtherLiveBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvLive;

  @NonNull
  public final TitleBarView tbvTitle;

  @NonNull
  public final TextView tvAddAddress;

  /**
   * Stores views the concrete subclass has already found; the parameter order must match the
   * arguments that subclass passes.
   */
  protected FragmentOtherLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvLive, TitleBarView tbvTitle, TextView tvAddAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvLive = rvLive;
    this.tbvTitle = tbvTitle;
    this.tvAddAddress = tvAddAddress;
  }

  /**
   * val binding = FragmentOtherLiveBinding.inflate(inflater, parent, false)
   */
  @NonNull
  public static FragmentOtherLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the parent for its layout params; attachToRoot decides whether the view is also added
    // to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtherLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentOtherLiveBinding)inflateInternal(inflater, R.layout.fragment_other_live, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOtherLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtherLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no container layout params.
    return (FragmentOtherLiveBinding)inflateInternal(inflater, R.layout.fragment_other_live, null, false, component);
  }

  @NonNull
  public static FragmentOtherLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtherLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout instead of creating one; the cast depends on
    // the layout being mapped to this class.
    return (FragmentOtherLiveBinding)bind(component, view, R.layout.fragment_other_live);
  }
}
