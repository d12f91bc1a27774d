package com.fc.helper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

/**
 * Binding for the fragment_personal_center layout; the listener variable is the click handler of the four rows.
 */
public abstract class FragmentPersonalCenterBinding extends ViewDataBinding {
    /**
     * A clickable row. It receives mListener together with flMineResource, flSoftwareUpdate and
     * tvSwitchAccount.
     */
    @NonNull
    public final android.widget.FrameLayout flAccount;
    @NonNull
    public final android.widget.FrameLayout flMineResource;
    @NonNull
    public final android.widget.FrameLayout flSoftwareUpdate;
    /**
     * Found by id only, so it never receives mListener.
     */
    @NonNull
    public final android.widget.TextView tvMineNickname;
    @NonNull
    public final android.widget.TextView tvSwitchAccount;
    /**
     * Found by id only, so it never receives mListener.
     */
    @NonNull
    public final android.widget.TextView tvVersion;

    /**
     * One listener serves all four rows, so it has to tell them apart by the clicked view. Write
     * it only through setListener.
     */
    @Bindable
    protected android.view.View.OnClickListener mListener;

    /**
     * Parameters follow the field names, not the layout order. A subclass must pass the views in
     * exactly this order.
     */
    protected FragmentPersonalCenterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout flAccount
        , android.widget.FrameLayout flMineResource
        , android.widget.FrameLayout flSoftwareUpdate
        , android.widget.TextView tvMineNickname
        , android.widget.TextView tvSwitchAccount
        , android.widget.TextView tvVersion
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flAccount = flAccount;
        this.flMineResource = flMineResource;
        this.flSoftwareUpdate = flSoftwareUpdate;
        this.tvMineNickname = tvMineNickname;
        this.tvSwitchAccount = tvSwitchAccount;
        this.tvVersion = tvVersion;
    }

    /**
     * The new listener reaches the rows on the next binding pass, not during this call.
     */
    public abstract void setListener(@Nullable android.view.View.OnClickListener listener);

    @Nullable
    public android.view.View.OnClickListener getListener() {
        return mListener;
    }

    @NonNull
    public static FragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.fragment_personal_center. With attachToRoot true, the root is also
        // added to the parent.
        return ViewDataBinding.<com.fc.helper.databinding.FragmentPersonalCenterBinding>inflateInternal(inflater, R.layout.fragment_personal_center, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and does not attach. The caller adds the root view.
        return ViewDataBinding.<com.fc.helper.databinding.FragmentPersonalCenterBinding>inflateInternal(inflater, R.layout.fragment_personal_center, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentPersonalCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPersonalCenterBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a fragment_personal_center layout.
        return (FragmentPersonalCenterBinding)bind(bindingComponent, view, R.layout.fragment_personal_center);
    }
}
