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
 * Binding for the activity_login layout: account and password inputs bound two-way to the view model, and the login and LAN mode buttons handled by the listener.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etPassword;
    @NonNull
    public final android.widget.EditText etUsername;
    @NonNull
    public final android.widget.TextView tvLanMode;
    @NonNull
    public final android.widget.TextView tvLogin;

    /**
     * Two-way target of the account and password inputs. It may be null, and then the edits are
     * not written anywhere.
     */
    @Bindable
    protected com.fc.helper.ui.login.LoginViewModel mViewModel;

    @Bindable
    protected android.view.View.OnClickListener mListener;

    /**
     * The views are passed in field order. Subclasses decide which mapped slot fills each one.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etPassword
        , android.widget.EditText etUsername
        , android.widget.TextView tvLanMode
        , android.widget.TextView tvLogin
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etPassword = etPassword;
        this.etUsername = etUsername;
        this.tvLanMode = tvLanMode;
        this.tvLogin = tvLogin;
    }

    /**
     * The implementation marks the view model dirty and schedules a rebind. It does not apply the
     * change immediately.
     */
    public abstract void setViewModel(@Nullable com.fc.helper.ui.login.LoginViewModel viewModel);

    @Nullable
    public com.fc.helper.ui.login.LoginViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setListener(@Nullable android.view.View.OnClickListener listener);

    @Nullable
    public android.view.View.OnClickListener getListener() {
        return mListener;
    }

    /**
     * Uses the default binding component. When attachToRoot is false, the root only supplies
     * layout params.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout must be activity_login, or the cast to this binding type fails.
        return ViewDataBinding.<com.fc.helper.databinding.ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and no attaching, the caller adds the returned root itself.
        return ViewDataBinding.<com.fc.helper.databinding.ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, bindingComponent);
    }
    /**
     * The view must be the root of an inflated activity_login layout.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Other layouts yield a different binding type, and the cast fails.
        return (ActivityLoginBinding)bind(bindingComponent, view, R.layout.activity_login);
    }
}
