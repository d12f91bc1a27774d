/*
 * Upload-list entries: NormalTask has a url and delete flag; AddTask's url may be null.
 */
package com.fc.helper.data.model.task

sealed class UploadTask {
    data class NormalTask(val url: String, var showDelete: Boolean = true) : UploadTask()
    data class AddTask(val url: String?) : UploadTask()
}
