package com.sellevo.forms.listener

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sellevo.forms.R
import com.sellevo.forms.items.FormItem

/**
 * 表单项的 ViewHolder，缓存按 id 查找的控件
 */
class FormViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val views = SparseArray<View>()

    /** 当前绑定的表单项 */
    internal var item: FormItem? = null

    /**
     * Found views are cached by id. A missing id is not cached and is searched again on each call.
     */
    fun <T : View> getViewOrNull(id: Int): T? {
        @Suppress("UNCHECKED_CAST")
        val cached = views.get(id) as T?
        if (cached != null) return cached
        val view = itemView.findViewById<T>(id) ?: return null
        views.put(id, view)
        return view
    }

    fun <T : View> getView(id: Int): T {
        return getViewOrNull(id) ?: throw IllegalArgumentException("View not found: $id")
    }

    /**
     * These setters skip ids absent from the layout, so items with different views can share one
     * layout.
     */
    fun setVisibility(id: Int, visible: Boolean) {
        // Hidden means GONE, so the view takes no space.
        getViewOrNull<View>(id)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setText(id: Int, text: String?) {
        getViewOrNull<TextView>(id)?.text = text
    }

    /** 只读时不显示提示 */
    fun setHint(id: Int, hint: String?, viewonly: Boolean) {
        getViewOrNull<TextView>(id)?.hint = if (viewonly) null else hint
    }

    fun setEnabled(enabled: Boolean) {
        setEnabled(itemView, enabled)
    }

    /**
     * Recurses so every descendant follows, not just the item root.
     */
    private fun setEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) setEnabled(view.getChildAt(i), enabled)
        }
    }

    /**
     * Throws when the layout has no title_layout.
     */
    fun findTitleLayout(): View = getView(R.id.title_layout)
}
