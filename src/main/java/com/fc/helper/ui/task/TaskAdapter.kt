/*
 * Binds InspectionTask items into list rows for a BaseQuickAdapter. onCreateViewHolder inflates
 * one shared row layout into a DataBindingHolder. onBindViewHolder fills in the title, the
 * formatted creation time and the leader name, picks the action label, and passes the type badge
 * and status label to two private helpers. The status code drives both the action label and the
 * status text, so both mappings need updating when a status is added. Every helper branch sets
 * text and color, so a recycled row never keeps a previous item's styling.
 */
package com.fc.helper.ui.task

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.fc.helper.R
import com.fc.helper.data.model.task.InspectionTask
import com.fc.helper.databinding.AdapterItemTaskBinding
import com.fc.helper.utils.ext.formatDate

class TaskAdapter: BaseQuickAdapter<InspectionTask, DataBindingHolder<AdapterItemTaskBinding>>() {
    companion object{
        /**
         * 巡检状态（1：已下发，2：已接受，3：已处置，4：已完成，5：已驳回）
         */
        const val STATUS_ISSUED = "1"
        const val STATUS_ACCEPTED = "2"
        const val STATUS_DISPOSED = "3"
        const val STATUS_COMPLETED = "4"
        const val STATUS_REJECTED = "5"
    }

    override fun onBindViewHolder(
        holder: DataBindingHolder<AdapterItemTaskBinding>,
        position: Int,
        item: InspectionTask?
    ) {
        // A null item returns before any view is touched, so the row keeps whatever it showed
        // before.
        if (item == null) return
        val binding = holder.binding
        binding.tvTaskTitle.text = item.title
        binding.tvTaskTime.text = item.createTime.formatDate()
        binding.tvTaskMember.text = item.rectificationLeaderName

        // Issued tasks offer "领取"; accepted, disposed and rejected tasks offer "处置"; completed or
        // any unrecognised code falls to "查看". For example, status "5" shows "处置" while its status
        // label reads "已驳回".
        binding.tvHandle.text = when (item.inspectionStatus) {
            STATUS_ISSUED -> "领取"
            STATUS_ACCEPTED -> "处置"
            STATUS_DISPOSED -> "处置"
            STATUS_REJECTED -> "处置"
            else -> "查看"
        }
        setTypeTextAndColor(binding.tvMark, item.modelType)
        setStatusTextAndColor(binding.tvTaskStatus, item.inspectionStatus)
    }

    /**
     * Maps a status code to a fixed label and color resource; disposed and completed share the
     * same green. Matching is exact string equality against the companion constants.
     */
    private fun setStatusTextAndColor(textView: TextView, status: String?) {
        val context = textView.context
        when (status) {
            STATUS_ISSUED -> {
                textView.text = "已下发"
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_1c83ff))
            }

            STATUS_ACCEPTED -> {
                textView.text = "已接受"
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_FF9930))
            }

            STATUS_DISPOSED -> {
                textView.text = "已处置"
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_08BE95))
            }

            STATUS_COMPLETED -> {
                textView.text = "已完成"
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_08BE95))
            }

            STATUS_REJECTED -> {
                textView.text = "已驳回"
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_E2584F))
            }

            else -> {
                // An unknown non-null code is shown verbatim in grey, and a null status leaves the
                // label empty.
                textView.text = status ?: ""
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
            }
        }
    }

    /**
     * Sets the type badge. The raw type string becomes the label, or "--" when it is null, and
     * each known type chooses a tinted vector background plus a matching hex text color. Matching
     * is exact and case-sensitive, so "2d" goes to the else branch.
     */
    private fun setTypeTextAndColor(textView: TextView, type: String?) {
        // Declared without a value; each when branch assigns it exactly once, which allows a val
        // that is read after the when.
        val drawable: VectorDrawableCompat?
        textView.text = type ?: "--"
        when (type) {
            "2D" -> {
                drawable = VectorDrawableCompat.create(
                    textView.context.resources,
                    R.drawable.ic_task_mark_cyan,null
                )

                textView.setTextColor(Color.parseColor("#08979c"))
            }

            "3D" -> {
                drawable = VectorDrawableCompat.create(
                    textView.context.resources,
                    R.drawable.ic_task_mark_purple,null
                )

                textView.setTextColor(Color.parseColor("#531dab"))
            }

            "AI" -> {
                drawable = VectorDrawableCompat.create(
                    textView.context.resources,
                    R.drawable.ic_task_mark_red,null
                )

                textView.setTextColor(Color.parseColor("#ffa39e"))
            }

            "全景" -> {
                drawable = VectorDrawableCompat.create(
                    textView.context.resources,
                    R.drawable.ic_task_mark_orange,null
                )

                textView.setTextColor(Color.parseColor("#d46b08"))
            }

            "人工巡检" -> {
                drawable = VectorDrawableCompat.create(
                    textView.context.resources,
                    R.drawable.ic_task_mark_blue,null
                )

                textView.setTextColor(Color.parseColor("#096dd9"))
            }

            else -> {
                // Unknown types, null included, reuse the same red drawable and color as "AI", so
                // they differ from AI rows only by their label.
                drawable = VectorDrawableCompat.create(
                    textView.context.resources,
                    R.drawable.ic_task_mark_red,null
                )

                textView.setTextColor(Color.parseColor("#ffa39e"))
            }
        }
        // VectorDrawableCompat.create returns null when it cannot build the drawable, and
        // assigning null clears the background.
        textView.background = drawable
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<AdapterItemTaskBinding> {
        // Every row uses one layout, so viewType is ignored. The holder created here supplies the
        // binding read in onBindViewHolder.
        return DataBindingHolder(R.layout.adapter_item_task, parent)
    }

}
