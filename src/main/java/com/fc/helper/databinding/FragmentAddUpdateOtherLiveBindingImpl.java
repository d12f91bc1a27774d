/*
 * Keeps three input fields of the add-or-update form in two-way sync with the author, device and
 * sn ObservableFields of a ProductPushStreamViewModel, and styles the form's inputs and buttons. A
 * change from either side only sets bits in mDirtyFlags and calls requestRebind. executeBindings
 * later reads and clears those bits under the object lock and touches just the views whose bits
 * are set. Model-to-view updates run through updateRegistration and onFieldChange, and
 * view-to-model updates run through three InverseBindingListeners installed as text watchers.
 */
package com.fc.helper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fc.helper.R;
import com.fc.helper.ui.otherlive.ProductPushStreamViewModel;

public class FragmentAddUpdateOtherLiveBindingImpl extends FragmentAddUpdateOtherLiveBinding   {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views that carry no binding expression to their slots in the array
     * built by mapBindings; slots 0 to 6, which hold the bound views, are found through their tags
     * instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tbv_title, 7);
        sViewsWithIds.put(R.id.sv_container, 8);
        sViewsWithIds.put(R.id.tv_other_device, 9);
        sViewsWithIds.put(R.id.tv_other_sn, 10);
        sViewsWithIds.put(R.id.tv_other_author, 11);
        sViewsWithIds.put(R.id.tv_air_location, 12);
        sViewsWithIds.put(R.id.tv_air_location_note, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener etOtherAuthorandroidTextAttrChanged = new InverseBindingListener() {
        // Fires on each edit of etOtherAuthor. The new value comes back through onFieldChange into
        // a rebind, where TextViewBindingAdapter.setText skips unchanged text, so the loop ends
        // after one round. A null viewmodel or a null author field drops the edit silently.
        @Override
        public void onChange() {
            // write the edited text back to viewmodel.author
            String text = TextViewBindingAdapter.getTextString(etOtherAuthor);
            ProductPushStreamViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                ObservableField<String> viewmodelAuthor = viewmodel.getAuthor();
                if (viewmodelAuthor != null) {
                    viewmodelAuthor.set(text);
                }
            }
        }
    };
    private InverseBindingListener etOtherDeviceandroidTextAttrChanged = new InverseBindingListener() {
        // Same path as the author listener, from etOtherDevice into the device field.
        @Override
        public void onChange() {
            // write the edited text back to viewmodel.device
            String text = TextViewBindingAdapter.getTextString(etOtherDevice);
            ProductPushStreamViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                ObservableField<String> viewmodelDevice = viewmodel.getDevice();
                if (viewmodelDevice != null) {
                    viewmodelDevice.set(text);
                }
            }
        }
    };
    private InverseBindingListener etOtherSnandroidTextAttrChanged = new InverseBindingListener() {
        // Same path again, from etOtherSn into the sn field.
        @Override
        public void onChange() {
            // write the edited text back to viewmodel.sn
            String text = TextViewBindingAdapter.getTextString(etOtherSn);
            ProductPushStreamViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                ObservableField<String> viewmodelSn = viewmodel.getSn();
                if (viewmodelSn != null) {
                    viewmodelSn.set(text);
                }
            }
        }
    };

    public FragmentAddUpdateOtherLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 14 slots, indices 0 to 13, which covers slot 13, the highest one in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentAddUpdateOtherLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves one observable-listener slot each for author (0), sn (1) and device (2),
        // the ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ScrollView) bindings[8]
            , (com.fc.helper.weight.TitleBarView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tags that mapBindings used to find these views.
        this.etOtherAuthor.setTag(null);
        this.etOtherDevice.setTag(null);
        this.etOtherSn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAirLocationValue.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        // Stores this binding on the root view so later lookups on the same view can find it.
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x10, so the first executeBindings applies
        // styling, watchers and all three texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x10 alone is enough, because every mask tested in executeBindings
                // includes that bit.
                mDirtyFlags = 0x10L;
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
        // 4 is the same id that setViewmodel passes to notifyPropertyChanged; any other id returns
        // false, which tells the caller the variable was not accepted.
        if (4 == variableId) {
            setViewmodel((com.fc.helper.ui.otherlive.ProductPushStreamViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.fc.helper.ui.otherlive.ProductPushStreamViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x8 is part of the author, sn and device masks but not of the 0x10 styling
            // block, so a new model refreshes and re-registers the three fields without reapplying
            // backgrounds or watchers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration; returning true tells the
        // base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelAuthor((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelSn((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelDevice((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelAuthor(androidx.databinding.ObservableField<java.lang.String> Viewmodel, int fieldId) {
        // ObservableField.set reports its change with field id 0, so only that id marks the author
        // bit.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSn(androidx.databinding.ObservableField<java.lang.String> Viewmodel, int fieldId) {
        // Same rule as for author; this sets the sn bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelDevice(androidx.databinding.ObservableField<java.lang.String> Viewmodel, int fieldId) {
        // Same rule; this sets the device bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a change that arrives while views
        // are being updated sets new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelAuthorGet = null;
        java.lang.String viewmodelSnGet = null;
        com.fc.helper.ui.otherlive.ProductPushStreamViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelDeviceGet = null;

        // 0x1f covers all five flag bits, so no field is read when none of them is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10 | 0x8 | 0x1: a full refresh, a new viewmodel or a changed author. For
            // example, after setViewmodel only 0x8 is set, 0x8 & 0x19 is 0x8, and this block runs.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewmodel.author
                    androidx.databinding.ObservableField<java.lang.String> viewmodelAuthor = null;
                    if (viewmodel != null) {
                        // read viewmodel.author
                        viewmodelAuthor = viewmodel.getAuthor();
                    }
                    // Passing null when there is no model removes the listener from any author
                    // field registered earlier, so an old model stops triggering rebinds.
                    updateRegistration(0, viewmodelAuthor);


                    if (viewmodelAuthor != null) {
                        // read viewmodel.author.get()
                        viewmodelAuthorGet = viewmodelAuthor.get();
                    }
            }
            // 0x1a is 0x10 | 0x8 | 0x2: the sn bit plus the full-refresh and model bits.
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewmodel.sn
                    androidx.databinding.ObservableField<java.lang.String> viewmodelSn = null;
                    if (viewmodel != null) {
                        // read viewmodel.sn
                        viewmodelSn = viewmodel.getSn();
                    }
                    updateRegistration(1, viewmodelSn);


                    if (viewmodelSn != null) {
                        // read viewmodel.sn.get()
                        viewmodelSnGet = viewmodelSn.get();
                    }
            }
            // 0x1c is 0x10 | 0x8 | 0x4, the same pattern for device.
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewmodel.device
                    androidx.databinding.ObservableField<java.lang.String> viewmodelDevice = null;
                    if (viewmodel != null) {
                        // read viewmodel.device
                        viewmodelDevice = viewmodel.getDevice();
                    }
                    updateRegistration(2, viewmodelDevice);


                    if (viewmodelDevice != null) {
                        // read viewmodel.device.get()
                        viewmodelDeviceGet = viewmodelDevice.get();
                    }
            }
        }
        // Uses the same mask as the read above, so viewmodelAuthorGet holds the fresh value here;
        // a null model or field leaves it null, which clears the text.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOtherAuthor, viewmodelAuthorGet);
        }
        // Runs only on a full refresh from invalidateAll, so the backgrounds and the three text
        // watchers are set once per invalidation rather than on each model change.
        if ((dirtyFlags & 0x10L) != 0) {

            com.fc.helper.bindadapter.ColorAdapter.roundBackgroundWithStroke(this.etOtherAuthor, getColorFromResource(this.etOtherAuthor, R.color.color_f3f7fe), (float) 10, getColorFromResource(this.etOtherAuthor, R.color.color_999999));
            // Installs only the inverse listener; the three per-phase text callbacks are passed as
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOtherAuthor, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOtherAuthorandroidTextAttrChanged);
            com.fc.helper.bindadapter.ColorAdapter.roundBackgroundWithStroke(this.etOtherDevice, getColorFromResource(this.etOtherDevice, R.color.color_f3f7fe), (float) 10, getColorFromResource(this.etOtherDevice, R.color.color_999999));
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOtherDevice, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOtherDeviceandroidTextAttrChanged);
            com.fc.helper.bindadapter.ColorAdapter.roundBackgroundWithStroke(this.etOtherSn, getColorFromResource(this.etOtherSn, R.color.color_f3f7fe), (float) 10, getColorFromResource(this.etOtherSn, R.color.color_999999));
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOtherSn, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOtherSnandroidTextAttrChanged);
            com.fc.helper.bindadapter.ColorAdapter.roundBackgroundWithStroke(this.tvAirLocationValue, getColorFromResource(this.tvAirLocationValue, R.color.color_f3f7fe), (float) 10, getColorFromResource(this.tvAirLocationValue, R.color.color_999999));
            // The cancel and confirm views use roundBackground with 15, where the inputs use 10,
            // and pass no stroke color.
            com.fc.helper.bindadapter.ColorAdapter.roundBackground(this.tvCancel, getColorFromResource(this.tvCancel, R.color.color_e5e5e5), (float) 15);
            com.fc.helper.bindadapter.ColorAdapter.roundBackground(this.tvConfirm, getColorFromResource(this.tvConfirm, R.color.color_2196F3), (float) 15);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOtherDevice, viewmodelDeviceGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOtherSn, viewmodelSnGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.author
        flag 1 (0x2L): viewmodel.sn
        flag 2 (0x4L): viewmodel.device
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}
