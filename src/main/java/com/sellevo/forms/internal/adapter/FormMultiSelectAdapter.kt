/*
 * Shows a provider's options as checkbox rows for a multi-select dialog and tracks which are
 * selected. The first selection comes from the given values, resolved through the provider. Each
 * toggle, select-all or select-none refreshes the rows and passes the current values and items to
 * the listener.
 */
package com.sellevo.forms.internal.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sellevo.forms.R
import com.sellevo.forms.dict.FormDataProvider
import com.sellevo.forms.dict.FormSelectItem

/**
 * 表单多选内置的Dialog适配器
 */
internal class FormMultiSelectAdapter(
    private val provider: FormDataProvider,
    private val selectedValues: Set<String>,
    private val listener: (Set<String>, Set<FormSelectItem>) -> Unit
) : RecyclerView.Adapter<FormMultiSelectAdapter.ViewHolder>(), View.OnClickListener {

    /**
     * Filled once in init, so later changes in the provider's items are not shown.
     */
    private val items = mutableListOf<FormSelectItem>()
    /**
     * Selection relies on FormSelectItem equality.
     */
    private val selectedItems = mutableSetOf<FormSelectItem>()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkbox: CheckBox = itemView.findViewById(R.id.checkbox)
        val label: TextView = itemView.findViewById(R.id.tv_label)
    }

    init {
        items.addAll(provider.getItems())
        // 处理已选择的值
        selectedValues.forEach {
            // A value the provider can't resolve to an item is dropped, so it won't appear in
            // getSelectedValues.
            provider.getItem(it)?.apply { selectedItems.add(this) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.form_multi_select_dialog_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Tag中存放Position，点击时用于获取对应项
        holder.itemView.tag = position
        // The tag and listener are set on each bind because holders are recycled across positions.
        holder.itemView.setOnClickListener(this)
        holder.checkbox.isChecked = selectedItems.contains(item)
        holder.label.text = item.label
    }

    override fun getItemCount(): Int = items.size

    /**
     * 处理点击切换多选状态
     */
    override fun onClick(view: View) {
        // Ignores views whose tag wasn't set by onBindViewHolder.
        if (view.tag !is Int) return
        val position = view.tag as Int
        val item = items[position]
        if (selectedItems.contains(item)) {
            selectedItems.remove(item)
        } else {
            selectedItems.add(item)
        }
        notifyItemChanged(position)
        // The listener gets the live selectedItems set, not a copy, so later toggles change what
        // it holds.
        listener.invoke(selectedItems.map { i -> i.value }.toSet(), selectedItems)
    }

    fun getSelectedValues(): Set<String> {
        return selectedItems.map { it.value }.toSet()
    }

    fun getSelectedItems(): Set<FormSelectItem> {
        return selectedItems.toSet()
    }

    /**
     * 是否全选
     */
    val isAllSelected: Boolean
        get() {
            // isNotEmpty keeps an empty list from counting as fully selected.
            return selectedItems.size == items.size && items.isNotEmpty()
        }

    /**
     * 全选
     */
    fun selectAll() {
        selectedItems.clear()
        selectedItems.addAll(items)
        // Every row's checkbox may change, so the whole list is rebound.
        notifyDataSetChanged()
        listener.invoke(selectedItems.map { i -> i.value }.toSet(), selectedItems)
    }

    /**
     * 全不选
     */
    fun selectNone() {
        selectedItems.clear()
        notifyDataSetChanged()
        listener.invoke(emptySet(), emptySet())
    }
}
