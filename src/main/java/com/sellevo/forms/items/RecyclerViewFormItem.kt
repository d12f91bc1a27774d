/*
 * Base form item that hosts a RecyclerView. Callers store an adapter, layout manager, decorations
 * and an optional height on the item, and each bind applies them to the holder's RecyclerView.
 * onRecycled strips the adapter, layout manager and decorations from the view, so a reused view
 * does not carry them over. The item keeps its own configuration for later binds. Subclasses can
 * change how the list is set up by overriding setupRecyclerView.
 */
package com.sellevo.forms.items

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sellevo.forms.FormType
import com.sellevo.forms.R
import com.sellevo.forms.listener.FormViewHolder

/**
 * [androidx.recyclerview.widget.RecyclerView] 表单项的基类
 */
open class RecyclerViewFormItem(
    label: String,
    name: String,
    value: String? = null,
    required: Boolean = false
) : FormItem(label, name, value) {

    override val layoutId: Int = R.layout.form_item_recycler_view
    override val formType: Int = FormType.List.ordinal

    /**
     * Held until bind. While null, binding leaves the view's current adapter in place.
     */
    private var adapter: RecyclerView.Adapter<*>? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private val itemDecorations = mutableListOf<RecyclerView.ItemDecoration>()
    /**
     * Values of zero or below keep the layout's own height. A positive value is set directly as
     * the height in pixels.
     */
    var maxHeight = -1

    override var hint: String? = null
        get() = field ?: "请选择$label"

    init {
        setRequired(required) // 设置是否必填
    }

    /**
     * Decorations are kept in insertion order, and adding the same one twice adds it twice.
     */
    fun addItemDecoration(decoration: RecyclerView.ItemDecoration) {
        itemDecorations.add(decoration)
    }

    fun removeItemDecoration(decoration: RecyclerView.ItemDecoration) {
        itemDecorations.remove(decoration)
    }

    override fun onBindViewHolder(holder: FormViewHolder) {
        setupRecyclerView(holder)
        holder.setEnabled(enabled)
    }

    protected open fun setupRecyclerView(holder: FormViewHolder) {
        val recyclerView = holder.getView<RecyclerView>(R.id.recycler_view)
        // 如果没有实现Layout Manager，则默认使用水平列表
        recyclerView.layoutManager = this.layoutManager ?: LinearLayoutManager(
            holder.itemView.context, LinearLayoutManager.HORIZONTAL, false
        )
        // After a recycle, the view's adapter is null, so with no adapter set the list stays
        // empty.
        adapter?.let {
            recyclerView.adapter = it
        }
        // addItemDecoration runs on every bind. Removing the decorations in onRecycled keeps a
        // reused view from stacking copies.
        itemDecorations.forEach {
            recyclerView.addItemDecoration(it)
        }
        // For example, a maxHeight of 400 makes the list 400 px tall.
        if (maxHeight > 0) recyclerView.layoutParams.height = maxHeight
        recyclerView.isEnabled = enabled
    }

    override fun onBindViewEvent(holder: FormViewHolder) {
        super.onBindViewEvent(holder)

    }

    override fun onUnBindViewEvent(holder: FormViewHolder) {
        super.onUnBindViewEvent(holder)
    }

    override fun onRecycled(holder: FormViewHolder) {
        super.onRecycled(holder)
        // getViewOrNull lets recycling go ahead even when the holder has no list view.
        holder.getViewOrNull<RecyclerView>(R.id.recycler_view)?.adapter = null
        holder.getViewOrNull<RecyclerView>(R.id.recycler_view)?.layoutManager = null
        // The decorations come off the recycled view but stay configured, so the next bind adds
        // them again.
        itemDecorations.forEach {
            holder.getViewOrNull<RecyclerView>(R.id.recycler_view)?.removeItemDecoration(it)
        }
    }

    override fun getTitleLayoutWidth(holder: FormViewHolder): Int {
        // measuredWidth is only meaningful after the title layout has been measured; before that
        // it is 0.
        return holder.findTitleLayout().measuredWidth
    }

    override fun onLayoutChildren(holder: FormViewHolder) {
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        this.adapter = adapter
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        this.layoutManager = layoutManager
    }

}
