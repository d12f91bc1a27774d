/*
 * Declares the typed handle for the activity_push_flow layout. Each public final field keeps a
 * reference to one view of the inflated tree, and mListener holds the single bindable click
 * handler. Every static inflate and bind method ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_push_flow, and the library creates the concrete
 * subclass that fills the constructor arguments. Callers read views through the fields and read
 * the handler through getListener. They change the handler only through setListener, which a
 * subclass implements so that the new value reaches the views.
 */
package com.fc.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;
import com.fc.helper.weight.MakeCallView;
import com.fc.helper.weight.RenderPlayerView;
import com.jaygoo.widget.VerticalRangeSeekBar;

public abstract class ActivityPushFlowBinding extends ViewDataBinding {

  /**
   * Marked Bindable so the data binding library gives it a property id. It stays null until
   * setListener writes it, and the subclass decides which views receive it.
   */
  @Nullable
  @Bindable
  protected View.OnClickListener mListener;

  @NonNull
  public final ImageView ivCameraFocus;

  @NonNull
  public final ImageView ivFocusCamera;

  @NonNull
  public final ImageView ivLiveStatus;

  @NonNull
  public final ImageView ivQuitPushStream;

  @NonNull
  public final ImageView ivStreamSetting;

  @NonNull
  public final ImageView ivSwitchCameraFrontBack;

  @NonNull
  public final ImageView ivSwitchScreenAudio;

  @NonNull
  public final MakeCallView makeCallView;

  @NonNull
  public final RenderPlayerView pullPlay;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final VerticalRangeSeekBar sbLineCamera;

  @NonNull
  public final TextView tvPushInfo;

  @NonNull
  public final ConstraintLayout viewMenuLayout;

  @NonNull
  public final RenderPlayerView vvPublish;

  /**
   * Only a subclass calls this, with every view already resolved from the inflated layout.
   * _localFieldCount is forwarded to ViewDataBinding as the number of observed fields the subclass
   * tracks.
   */
  protected ActivityPushFlowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCameraFocus, ImageView ivFocusCamera, ImageView ivLiveStatus,
      ImageView ivQuitPushStream, ImageView ivStreamSetting, ImageView ivSwitchCameraFrontBack,
      ImageView ivSwitchScreenAudio, MakeCallView makeCallView, RenderPlayerView pullPlay,
      ConstraintLayout rootLayout, VerticalRangeSeekBar sbLineCamera, TextView tvPushInfo,
      ConstraintLayout viewMenuLayout, RenderPlayerView vvPublish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCameraFocus = ivCameraFocus;
    this.ivFocusCamera = ivFocusCamera;
    this.ivLiveStatus = ivLiveStatus;
    this.ivQuitPushStream = ivQuitPushStream;
    this.ivStreamSetting = ivStreamSetting;
    this.ivSwitchCameraFrontBack = ivSwitchCameraFrontBack;
    this.ivSwitchScreenAudio = ivSwitchScreenAudio;
    this.makeCallView = makeCallView;
    this.pullPlay = pullPlay;
    this.rootLayout = rootLayout;
    this.sbLineCamera = sbLineCamera;
    this.tvPushInfo = tvPushInfo;
    this.viewMenuLayout = viewMenuLayout;
    this.vvPublish = vvPublish;
  }

  @NonNull
  public static ActivityPushFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default component set on DataBindingUtil, so it behaves like the
    // two-argument form called with that component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPushFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Applies the same default-component fallback for the parent-aware form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPushFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot mean the same as in LayoutInflater.inflate, and the result wraps the
    // inflated activity_push_flow tree.
    return ViewDataBinding.<ActivityPushFlowBinding>inflateInternal(inflater, R.layout.activity_push_flow, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPushFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated tree comes back detached.
    return ViewDataBinding.<ActivityPushFlowBinding>inflateInternal(inflater, R.layout.activity_push_flow, null, false, component);
  }

  public static ActivityPushFlowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPushFlowBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated. The cast only succeeds when the view is the root of
    // an activity_push_flow layout.
    return (ActivityPushFlowBinding)bind(component, view, R.layout.activity_push_flow);
  }

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  /**
   * ActivityPushFlowBindingImpl implements this. It stores the value, sets a dirty bit, notifies
   * property 2 and requests a rebind.
   */
  public abstract void setListener(@Nullable View.OnClickListener listener);
}
