/*
 * Exposes the RecyclerView of the fragment_inspection layout as a final field and declares no
 * binding variables. Every static inflate or bind overload leads to inflateInternal or bind with
 * that layout resource, followed by a cast to this class. The overloads that take no component use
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

public abstract class FragmentInspectionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvAlarmInspection;

  /**
   * The subclass passes its own observable-field count, which is 0 here since nothing is observed.
   */
  protected FragmentInspectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvAlarmInspection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvAlarmInspection = rvAlarmInspection;
  }

  /**
   * val binding = FragmentInspectionBinding.inflate(inflater, parent, false)
   */
  @NonNull
  public static FragmentInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the root only supplies layout params for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentInspectionBinding)inflateInternal(inflater, R.layout.fragment_inspection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view has no container layout params yet.
    return (FragmentInspectionBinding)inflateInternal(inflater, R.layout.fragment_inspection, null, false, component);
  }

  @NonNull
  public static FragmentInspectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInspectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast depends on the layout being mapped
    // to this class.
    return (FragmentInspectionBinding)bind(component, view, R.layout.fragment_inspection);
  }
}
