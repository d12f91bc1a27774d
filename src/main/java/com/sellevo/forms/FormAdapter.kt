package com.sellevo.forms

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.sellevo.forms.internal.FormItemList
import com.sellevo.forms.internal.TopLinearSmoothScroller
import com.sellevo.forms.items.FormItem
import com.sellevo.forms.listener.FormViewHolder

/**
 * 表单适配器：按顺序显示表单项，收集各项的值
 */
class FormAdapter(private val fragmentManager: FragmentManager?) :
    RecyclerView.Adapter<FormViewHolder>() {

    private val items = FormItemList()
    private var recyclerView: RecyclerView? = null

    /** 绑定到列表 */
    fun attach(recyclerView: RecyclerView) {
        // A layout manager already set on the list is kept.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        // 刷新单项时不做切换动画，避免同一表单项同时绑定两个 ViewHolder
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Setting the adapter triggers onAttachedToRecyclerView, which stores the list that
        // checkRequired scrolls.
        recyclerView.adapter = this
    }

    fun addItem(item: FormItem) {
        item.form = this
        item.fragmentManager = fragmentManager
        // form and fragmentManager are set even when add returns false. Insertion is notified only
        // when the item is added.
        if (items.add(item)) notifyItemInserted(items.indexOf(item))
    }

    fun addItems(vararg list: FormItem) {
        list.forEach { addItem(it) }
    }

    /** 刷新某个表单项 */
    fun notifyItemChanged(item: FormItem) {
        val index = items.indexOf(item)
        // An item that is not in this form is ignored.
        if (index >= 0) notifyItemChanged(index)
    }

    /** 表单值，值为空的项不包含在内 */
    fun toMap(): Map<String, String> = items.toMap()

    /**
     * 检查必填项，返回第一个未填写的表单项并滚动到该项；都已填写返回 null
     */
    fun checkRequired(): FormItem? {
        // Blank counts as missing, so a value of spaces fails. The first item in list order wins.
        val item = items.firstOrNull { it.isRequired() && it.value.isNullOrBlank() } ?: return null
        // With no list attached, it only returns the item.
        recyclerView?.let { rv ->
            TopLinearSmoothScroller(rv.context).scrollNow(rv, items.indexOf(item))
        }
        return item
    }

    override fun getItemCount(): Int = items.size

    /**
     * The layout id doubles as view type, so items with the same layout share recycled holders.
     */
    override fun getItemViewType(position: Int): Int = items[position].layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return FormViewHolder(view)
    }

    override fun onBindViewHolder(holder: FormViewHolder, position: Int) {
        // 刷新时同一个 holder 会再次绑定，先解除之前的事件
        holder.item?.onUnBindViewEvent(holder)
        val item = items[position]
        holder.item = item
        holder.setText(R.id.tv_title, item.label)
        holder.setVisibility(R.id.tv_required, item.isRequired())
        item.onBindViewHolder(holder)
        item.onBindViewEvent(holder)
    }

    override fun onViewRecycled(holder: FormViewHolder) {
        holder.item?.let {
            it.onUnBindViewEvent(holder)
            it.onRecycled(holder)
        }
        // Cleared so a later bind does not unbind this item from the reused holder a second time.
        holder.item = null
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }
}
