package com.fc.helper.ui.task.helper

import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.fc.helper.R
import com.fc.helper.data.model.task.UploadTask
import com.fc.helper.ui.task.detail.TaskDetailAdapter
import kotlinx.coroutines.CoroutineScope

/**
 * 处置附件列表：已选的图片/视频在前，末尾是“添加”格子，达到上限时不再显示添加格子
 */
class UploadAdapterManager(scope: CoroutineScope) {

    private val adapter = TaskDetailAdapter(scope)
    private var onAddTaskClick: (() -> Unit)? = null
    private var onNormalTaskClick: ((UploadTask.NormalTask) -> Unit)? = null
    private var onDeleteClick: ((Int) -> Unit)? = null

    // 是否可以添加附件（已完成的任务不可添加）
    private var canAdd = true

    fun getAdapter(): TaskDetailAdapter = adapter

    /**
     * Counts media items only; the add cell is never counted.
     */
    val normalTaskCount: Int
        get() = adapter.items.count { it is UploadTask.NormalTask }

    val isMaxCountReached: Boolean
        get() = normalTaskCount >= MediaPickerHelper.MAX_FILE_COUNT

    fun setOnAddTaskClick(listener: () -> Unit) {
        onAddTaskClick = listener
    }

    fun setOnNormalTaskClick(listener: (UploadTask.NormalTask) -> Unit) {
        onNormalTaskClick = listener
    }

    fun setOnDeleteClick(listener: (Int) -> Unit) {
        onDeleteClick = listener
    }

    fun initClickListeners() {
        adapter.setOnDebouncedItemClick { _, _, position ->
            when (val item = adapter.getItem(position)) {
                is UploadTask.AddTask -> onAddTaskClick?.invoke()
                is UploadTask.NormalTask -> onNormalTaskClick?.invoke(item)
                else -> {}
            }
        }
        // The add cell always sits last, so a media item's position is the same with or without
        // it.
        adapter.addOnDebouncedChildClick(R.id.iv_del) { _, _, position ->
            onDeleteClick?.invoke(position)
        }
    }

    /** 只有一个添加格子 */
    fun initWithAddTask() {
        canAdd = true
        adapter.submitList(listOf(UploadTask.AddTask(null)))
    }

    fun submitList(list: List<UploadTask.NormalTask>, canAddFile: Boolean) {
        canAdd = canAddFile
        adapter.submitList(withAddTask(list))
    }

    fun addNormalTask(path: String) {
        addNormalTasks(listOf(path))
    }

    fun addNormalTasks(paths: List<String>) {
        // New paths are appended after the media already in the list.
        val list = normalTasks() + paths.map { UploadTask.NormalTask(it, true) }
        adapter.submitList(withAddTask(list))
    }

    fun removeAt(position: Int) {
        val list = adapter.items.toMutableList()
        list.removeAt(position)
        // The add cell is dropped here and put back by withAddTask, so it always stays last.
        adapter.submitList(withAddTask(list.filterIsInstance<UploadTask.NormalTask>()))
    }

    /** 已上传到服务器的地址（本地文件不在内） */
    fun getUploadedUrls(): List<String> {
        // The "http" prefix also matches "https".
        return normalTasks().map { it.url }.filter { it.startsWith("http") }
    }

    private fun normalTasks(): List<UploadTask.NormalTask> =
        adapter.items.filterIsInstance<UploadTask.NormalTask>()

    private fun withAddTask(list: List<UploadTask.NormalTask>): List<UploadTask> {
        // At MAX_FILE_COUNT items, or with canAdd false, the list is returned with no add cell.
        return if (canAdd && list.size < MediaPickerHelper.MAX_FILE_COUNT) {
            list + UploadTask.AddTask(null)
        } else {
            list
        }
    }
}
