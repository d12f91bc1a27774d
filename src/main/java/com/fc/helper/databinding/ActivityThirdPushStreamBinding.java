/*
 * Declares the views of the third push-stream screen as public fields and offers static ways to
 * get an instance, either by inflating the activity_third_push_stream layout or by binding to a
 * view already inflated from it. Each non-deprecated overload fills in the default binding
 * component and delegates to its deprecated twin, which calls into ViewDataBinding with this
 * layout id.
 */
package com.fc.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

public abstract class ActivityThirdPushStreamBinding extends ViewDataBinding {
    /**
     * Assigned once by the constructor and annotated non-null, so callers can use these views
     * without null checks.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivUsingStatus;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvAddress;
    @NonNull
    public final com.fc.helper.weight.TitleBarView tbvTitle;
    @NonNull
    public final android.widget.TextView tvStartUsing;
    @NonNull
    public final android.widget.TextView tvStopUsing;
    @NonNull
    public final android.widget.TextView tvSubmit;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable fields it tracks for
     * this binding.
     */
    protected ActivityThirdPushStreamBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivUsingStatus
        , androidx.recyclerview.widget.RecyclerView rvAddress
        , com.fc.helper.weight.TitleBarView tbvTitle
        , android.widget.TextView tvStartUsing
        , android.widget.TextView tvStopUsing
        , android.widget.TextView tvSubmit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivUsingStatus = ivUsingStatus;
        this.rvAddress = rvAddress;
        this.tbvTitle = tbvTitle;
        this.tvStartUsing = tvStartUsing;
        this.tvStopUsing = tvStopUsing;
        this.tvSubmit = tvSubmit;
    }

    @NonNull
    public static ActivityThirdPushStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityThirdPushStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.ActivityThirdPushStreamBinding>inflateInternal(inflater, R.layout.activity_third_push_stream, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityThirdPushStreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityThirdPushStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.ActivityThirdPushStreamBinding>inflateInternal(inflater, R.layout.activity_third_push_stream, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityThirdPushStreamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityThirdPushStreamBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityThirdPushStreamBinding)bind(bindingComponent, view, R.layout.activity_third_push_stream);
    }
}
