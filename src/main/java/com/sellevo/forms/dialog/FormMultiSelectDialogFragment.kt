package com.sellevo.forms.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sellevo.forms.R
import com.sellevo.forms.dict.FormDataProvider
import com.sellevo.forms.internal.adapter.FormMultiSelectAdapter

/**
 * 表单多选对话框
 */
class FormMultiSelectDialogFragment : DialogFragment() {

    /**
     * Must be set before the view is created. A fragment recreated by the system has none and
     * dismisses itself.
     */
    lateinit var provider: FormDataProvider

    /**
     * Held only in memory, like provider, so it is not restored on recreation.
     */
    private var listener: ((String, String) -> Unit)? = null
    private var adapter: FormMultiSelectAdapter? = null

    companion object {
        private const val KEY_VALUE = "value"
        private const val KEY_TITLE = "title"
        private const val KEY_SEPARATOR = "separator"

        /**
         * value is the selected values joined by separator. It is passed in arguments with title
         * and separator.
         */
        fun show(
            fm: FragmentManager, value: String?, title: String?, separator: String
        ): FormMultiSelectDialogFragment {
            val dialog = FormMultiSelectDialogFragment()
            dialog.arguments = Bundle().apply {
                putString(KEY_VALUE, value)
                putString(KEY_TITLE, title)
                putString(KEY_SEPARATOR, separator)
            }
            dialog.show(fm, "FormMultiSelectDialogFragment")
            return dialog
        }
    }

    /** 确定时回调选中的值和标签，均以分隔符连接 */
    fun setListener(listener: (value: String, label: String) -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.form_multi_select_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 重建后没有数据源，直接关闭
        if (!::provider.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        // A comma is used when arguments hold no separator.
        val separator = arguments?.getString(KEY_SEPARATOR) ?: ","
        // Blank pieces are dropped: "a,,b" selects a and b, and an empty or null value selects
        // nothing.
        val selected = arguments?.getString(KEY_VALUE)?.split(separator)
            ?.filter { it.isNotBlank() }?.toSet() ?: emptySet()
        view.findViewById<TextView>(R.id.tv_title).text = arguments?.getString(KEY_TITLE)

        val selectAll = view.findViewById<CheckBox>(R.id.cb_select_all)
        val count = view.findViewById<TextView>(R.id.tv_select_count)
        // The local adapter can't be read inside its own initializer, so the callback reads
        // this.adapter, which is assigned just below.
        val adapter = FormMultiSelectAdapter(provider, selected) { values, _ ->
            count.text = "已选${values.size}项"
            selectAll.isChecked = this.adapter?.isAllSelected == true
        }
        this.adapter = adapter
        // The count and select-all state for the initial selection are set directly.
        count.text = "已选${adapter.getSelectedValues().size}项"
        selectAll.isChecked = adapter.isAllSelected
        // A click listener rather than a checked-change one, so setting isChecked from the
        // callback above never runs selectAll or selectNone.
        selectAll.setOnClickListener {
            if (selectAll.isChecked) adapter.selectAll() else adapter.selectNone()
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        view.findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            // Values and labels are joined in the same order, so the nth label belongs to the nth
            // value.
            val items = adapter.getSelectedItems()
            listener?.invoke(
                items.joinToString(separator) { it.value },
                items.joinToString(separator) { provider.getFullLabel(it) }
            )
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart. Its width is widened to match the parent.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
