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
 * Binding for the activity_open_map layout: the map, the address search bar, the map buttons and the location confirm bar.
 */
public abstract class ActivityOpenMapBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etSearchAddress;
    @NonNull
    public final android.widget.ImageView ivMapBack;
    @NonNull
    public final android.widget.ImageView ivMapLayer;
    @NonNull
    public final android.widget.ImageView ivMapLocation;
    @NonNull
    public final android.widget.ImageView ivMapZoomIn;
    @NonNull
    public final android.widget.ImageView ivMapZoomOut;
    /**
     * osmdroid map filling slot 1.
     */
    @NonNull
    public final org.osmdroid.views.MapView mapView;
    @NonNull
    public final android.widget.TextView tvCurrentLocation;
    @NonNull
    public final android.widget.TextView tvLocationConfirm;
    @NonNull
    public final android.widget.TextView tvLocationSearch;

    /**
     * The views are passed in field order, which is not the slot order. Subclasses map each slot
     * to its parameter.
     */
    protected ActivityOpenMapBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etSearchAddress
        , android.widget.ImageView ivMapBack
        , android.widget.ImageView ivMapLayer
        , android.widget.ImageView ivMapLocation
        , android.widget.ImageView ivMapZoomIn
        , android.widget.ImageView ivMapZoomOut
        , org.osmdroid.views.MapView mapView
        , android.widget.TextView tvCurrentLocation
        , android.widget.TextView tvLocationConfirm
        , android.widget.TextView tvLocationSearch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearchAddress = etSearchAddress;
        this.ivMapBack = ivMapBack;
        this.ivMapLayer = ivMapLayer;
        this.ivMapLocation = ivMapLocation;
        this.ivMapZoomIn = ivMapZoomIn;
        this.ivMapZoomOut = ivMapZoomOut;
        this.mapView = mapView;
        this.tvCurrentLocation = tvCurrentLocation;
        this.tvLocationConfirm = tvLocationConfirm;
        this.tvLocationSearch = tvLocationSearch;
    }

    @NonNull
    public static ActivityOpenMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. When attachToRoot is false, the root only supplies
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOpenMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout must be activity_open_map, or the cast to this binding type fails.
        return ViewDataBinding.<com.fc.helper.databinding.ActivityOpenMapBinding>inflateInternal(inflater, R.layout.activity_open_map, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOpenMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOpenMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and no attaching, the caller adds the returned root itself.
        return ViewDataBinding.<com.fc.helper.databinding.ActivityOpenMapBinding>inflateInternal(inflater, R.layout.activity_open_map, null, false, bindingComponent);
    }
    /**
     * The view must be the root of an inflated activity_open_map layout.
     */
    @NonNull
    public static ActivityOpenMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOpenMapBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Other layouts yield a different binding type, and the cast fails.
        return (ActivityOpenMapBinding)bind(bindingComponent, view, R.layout.activity_open_map);
    }
}
