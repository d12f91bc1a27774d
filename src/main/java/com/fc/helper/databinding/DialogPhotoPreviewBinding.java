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
 * Binding for the full screen photo preview: the picture and a close button.
 */
public abstract class DialogPhotoPreviewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.ImageView ppPicture;

    /**
     * Both views are ImageViews. Loading the picture and wiring the close click are left to the
     * caller.
     */
    protected DialogPhotoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivClose
        , android.widget.ImageView ppPicture
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ppPicture = ppPicture;
    }

    @NonNull
    public static DialogPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflate and bind must name the same layout, dialog_photo_preview.
        return ViewDataBinding.<com.fc.helper.databinding.DialogPhotoPreviewBinding>inflateInternal(inflater, R.layout.dialog_photo_preview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.DialogPhotoPreviewBinding>inflateInternal(inflater, R.layout.dialog_photo_preview, null, false, bindingComponent);
    }
    @NonNull
    public static DialogPhotoPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogPhotoPreviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Expects a view inflated from dialog_photo_preview.
        return (DialogPhotoPreviewBinding)bind(bindingComponent, view, R.layout.dialog_photo_preview);
    }
}
