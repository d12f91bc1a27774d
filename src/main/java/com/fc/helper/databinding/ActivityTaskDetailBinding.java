package com.fc.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

/**
 * Binding for the task detail layout: each labelled row, the two media grids and the two action buttons.
 */
public abstract class ActivityTaskDetailBinding extends ViewDataBinding {
    /**
     * All the fields are final, non-null views, set once from constructor arguments.
     */
    @NonNull
    public final android.widget.FrameLayout flCode;
    @NonNull
    public final android.widget.FrameLayout flContent;
    @NonNull
    public final android.widget.FrameLayout flDec;
    @NonNull
    public final android.widget.FrameLayout flEventSource;
    @NonNull
    public final android.widget.FrameLayout flExplain;
    @NonNull
    public final android.widget.FrameLayout flInspectionMember;
    @NonNull
    public final android.widget.FrameLayout flLevel;
    @NonNull
    public final android.widget.FrameLayout flMember;
    /**
     * Unlike the other fl* containers this one is a LinearLayout. Code that treats every fl* field
     * as a FrameLayout would fail on it.
     */
    @NonNull
    public final android.widget.LinearLayout flModelType;
    @NonNull
    public final android.widget.FrameLayout flPersonInCharge;
    @NonNull
    public final android.widget.FrameLayout flPosition;
    @NonNull
    public final android.widget.FrameLayout flStatus;
    @NonNull
    public final android.widget.FrameLayout flTimeLimit;
    @NonNull
    public final android.widget.FrameLayout flTitle;
    @NonNull
    public final android.widget.FrameLayout flType;
    /**
     * The two map icons are AppCompatImageViews, not plain ImageViews.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivMapCheck;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivMapNavigation;
    /**
     * rvImage and rvUpload are separate RecyclerViews. Each needs its own adapter and layout
     * manager.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvImage;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvUpload;
    /**
     * The title bar is the project's TitleBarView type.
     */
    @NonNull
    public final com.fc.helper.weight.TitleBarView tbvTitle;
    @NonNull
    public final android.widget.TextView tvCancel;
    @NonNull
    public final android.widget.TextView tvCode;
    @NonNull
    public final android.widget.TextView tvConfirm;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvDec;
    @NonNull
    public final android.widget.TextView tvEventSource;
    @NonNull
    public final android.widget.TextView tvExplain;
    @NonNull
    public final android.widget.TextView tvImage;
    @NonNull
    public final android.widget.TextView tvInspectionMember;
    @NonNull
    public final android.widget.TextView tvLevel;
    @NonNull
    public final android.widget.TextView tvMember;
    @NonNull
    public final android.widget.TextView tvModelType;
    @NonNull
    public final android.widget.TextView tvPersonInCharge;
    @NonNull
    public final android.widget.TextView tvPosition;
    @NonNull
    public final android.widget.TextView tvStatus;
    @NonNull
    public final android.widget.TextView tvTimeLimit;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvType;
    @NonNull
    public final android.widget.TextView tvUpload;

    /**
     * Parameters are sorted by field name: all fl* first, then iv*, rv*, tbv and tv*. A caller
     * passes views by position, so a new view must go into its sorted place here and in that call
     * alike. Otherwise every later view shifts by one field and casts fail.
     */
    protected ActivityTaskDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout flCode
        , android.widget.FrameLayout flContent
        , android.widget.FrameLayout flDec
        , android.widget.FrameLayout flEventSource
        , android.widget.FrameLayout flExplain
        , android.widget.FrameLayout flInspectionMember
        , android.widget.FrameLayout flLevel
        , android.widget.FrameLayout flMember
        , android.widget.LinearLayout flModelType
        , android.widget.FrameLayout flPersonInCharge
        , android.widget.FrameLayout flPosition
        , android.widget.FrameLayout flStatus
        , android.widget.FrameLayout flTimeLimit
        , android.widget.FrameLayout flTitle
        , android.widget.FrameLayout flType
        , androidx.appcompat.widget.AppCompatImageView ivMapCheck
        , androidx.appcompat.widget.AppCompatImageView ivMapNavigation
        , androidx.recyclerview.widget.RecyclerView rvImage
        , androidx.recyclerview.widget.RecyclerView rvUpload
        , com.fc.helper.weight.TitleBarView tbvTitle
        , android.widget.TextView tvCancel
        , android.widget.TextView tvCode
        , android.widget.TextView tvConfirm
        , android.widget.TextView tvContent
        , android.widget.TextView tvDec
        , android.widget.TextView tvEventSource
        , android.widget.TextView tvExplain
        , android.widget.TextView tvImage
        , android.widget.TextView tvInspectionMember
        , android.widget.TextView tvLevel
        , android.widget.TextView tvMember
        , android.widget.TextView tvModelType
        , android.widget.TextView tvPersonInCharge
        , android.widget.TextView tvPosition
        , android.widget.TextView tvStatus
        , android.widget.TextView tvTimeLimit
        , android.widget.TextView tvTitle
        , android.widget.TextView tvType
        , android.widget.TextView tvUpload
    ) {
        // The fields are final, so this constructor is the only place they are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.flCode = flCode;
        this.flContent = flContent;
        this.flDec = flDec;
        this.flEventSource = flEventSource;
        this.flExplain = flExplain;
        this.flInspectionMember = flInspectionMember;
        this.flLevel = flLevel;
        this.flMember = flMember;
        this.flModelType = flModelType;
        this.flPersonInCharge = flPersonInCharge;
        this.flPosition = flPosition;
        this.flStatus = flStatus;
        this.flTimeLimit = flTimeLimit;
        this.flTitle = flTitle;
        this.flType = flType;
        this.ivMapCheck = ivMapCheck;
        this.ivMapNavigation = ivMapNavigation;
        this.rvImage = rvImage;
        this.rvUpload = rvUpload;
        this.tbvTitle = tbvTitle;
        this.tvCancel = tvCancel;
        this.tvCode = tvCode;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvDec = tvDec;
        this.tvEventSource = tvEventSource;
        this.tvExplain = tvExplain;
        this.tvImage = tvImage;
        this.tvInspectionMember = tvInspectionMember;
        this.tvLevel = tvLevel;
        this.tvMember = tvMember;
        this.tvModelType = tvModelType;
        this.tvPersonInCharge = tvPersonInCharge;
        this.tvPosition = tvPosition;
        this.tvStatus = tvStatus;
        this.tvTimeLimit = tvTimeLimit;
        this.tvTitle = tvTitle;
        this.tvType = tvType;
        this.tvUpload = tvUpload;
    }

    @NonNull
    public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload uses whatever default component DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast to this type relies on the layout id staying activity_task_detail.
        return ViewDataBinding.<com.fc.helper.databinding.ActivityTaskDetailBinding>inflateInternal(inflater, R.layout.activity_task_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The root is inflated with no parent and is not attached.
        return ViewDataBinding.<com.fc.helper.databinding.ActivityTaskDetailBinding>inflateInternal(inflater, R.layout.activity_task_detail, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityTaskDetailBinding bind(@NonNull View view) {
        // Delegates with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of an activity_task_detail layout for this cast to hold.
        return (ActivityTaskDetailBinding)bind(bindingComponent, view, R.layout.activity_task_detail);
    }
}
