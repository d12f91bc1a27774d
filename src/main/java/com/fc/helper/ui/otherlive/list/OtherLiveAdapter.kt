/*
 * Displays a list of OtherLiveBean rows through data binding. Each row inflates
 * adapter_item_other_live into a DataBindingHolder, and binding assigns the bean to the layout's
 * bean variable. Binding also gives the copy, delete, edit and code icons a click stretch effect,
 * while the host registers what those icons do.
 */
package com.fc.helper.ui.otherlive.list

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.fc.helper.R
import com.fc.helper.data.model.other.OtherLiveBean
import com.fc.helper.databinding.AdapterItemOtherLiveBinding
import com.fc.helper.utils.ext.addClickStretchEffect

class OtherLiveAdapter :
    BaseQuickAdapter<OtherLiveBean, DataBindingHolder<AdapterItemOtherLiveBinding>>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<AdapterItemOtherLiveBinding> {
        return DataBindingHolder(R.layout.adapter_item_other_live, parent)
    }

    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterItemOtherLiveBinding>, position: Int, item: OtherLiveBean?
    ) {
        // A null item leaves the holder as it was last bound.
        if (null == item) return
        with(holder.binding) {
            bean = item
            ivCopy.addClickStretchEffect()
            ivDelete.addClickStretchEffect()
            ivEdit.addClickStretchEffect()
            ivCode.addClickStretchEffect()
            // Forces the bean's values onto the views right away, so a recycled row does not
            // briefly show the previous item.
            executePendingBindings()
        }
    }
}
