/*
 * Wraps the air list item's single TextView and provides static factories that inflate
 * adapter_item_air or bind to a view already inflated from it. Overloads without a component use
 * the default binding component and forward to the deprecated versions, which call ViewDataBinding
 * with the layout id.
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

public abstract class AdapterItemAirBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvAir;

    protected AdapterItemAirBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvAir
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAir = tvAir;
    }

    @NonNull
    public static AdapterItemAirBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters; with true, the item is
        // added to root at once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemAirBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.AdapterItemAirBinding>inflateInternal(inflater, R.layout.adapter_item_air, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterItemAirBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a view with no parent and no layout parameters taken from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemAirBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<com.fc.helper.databinding.AdapterItemAirBinding>inflateInternal(inflater, R.layout.adapter_item_air, null, false, bindingComponent);
    }
    @NonNull
    public static AdapterItemAirBinding bind(@NonNull View view) {
        // Binds to a view already inflated from adapter_item_air and casts the result to this
        // type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterItemAirBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (AdapterItemAirBinding)bind(bindingComponent, view, R.layout.adapter_item_air);
    }
}
