package com.fc.helper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.R;

/**
 * Shows the bean name, sn, responsible person and push address. Bit 0x1 is bean, bit 0x2 the initial pass.
 */
public class AdapterItemOtherLiveBindingImpl extends AdapterItemOtherLiveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the icons are listed here. The four text views fill slots 1 to 4 from the layout's
        // own tags, so with the root at 0 the array size is 9.
        sViewsWithIds.put(R.id.iv_copy, 5);
        sViewsWithIds.put(R.id.iv_code, 6);
        sViewsWithIds.put(R.id.iv_edit, 7);
        sViewsWithIds.put(R.id.iv_delete, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public AdapterItemOtherLiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdapterItemOtherLiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Icon slots in the base constructor's order: code 6, copy 5, delete 8, edit 7.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView4 = (android.widget.TextView) bindings[4];
        // Clears the layout's marker tags on the bound views before setRootTag records this
        // binding on the root.
        this.mboundView0.setTag(null);
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        this.mboundView3.setTag(null);
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh sets 0x2 rather than 0x1, which is kept for bean changes;
                // executeBindings handles both the same way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the bean variable, the same id setBean reports through notifyPropertyChanged.
        // Any other id returns false, so the caller knows it was not taken.
        if (1 == variableId) {
            setBean((com.fc.helper.data.model.other.OtherLiveBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the bean, marks bit 0x1 and asks for a rebind. The texts change on the next binding
     * pass, not during this call.
     */
    public void setBean(@Nullable com.fc.helper.data.model.other.OtherLiveBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A setBean arriving during this pass sets a
        // fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanName = null;
        java.lang.String beanSn = null;
        java.lang.String beanRealName = null;
        java.lang.String beanPushUrl = null;
        com.fc.helper.data.model.other.OtherLiveBean bean = mBean;

        // Either bit, bean changed or full refresh, rewrites all four texts, so one mask covers
        // both tests.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean the four values stay null. Java string concatenation then turns
                // each into the word "null" after its label.
                if (bean != null) {
                    // read bean.name
                    beanName = bean.getName();
                    // read bean.sn
                    beanSn = bean.getSn();
                    // read bean.real_name
                    beanRealName = bean.getReal_name();
                    // read bean.push_url
                    beanPushUrl = bean.getPush_url();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ("设备号:") + (beanName));
            // Each text is a fixed label followed by the value; for example, an sn of "A1" shows
            // the SN label then "A1".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ("SN码:") + (beanSn));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ("责任人员:") + (beanRealName));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, ("推流地址:") + (beanPushUrl));
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
