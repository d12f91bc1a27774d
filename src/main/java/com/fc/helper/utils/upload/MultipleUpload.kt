package com.fc.helper.utils.upload

import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

/**
 * 多文件上传：每个文件交给 [UploadInterface] 上传，全部结束后回调一次
 * onCompletion(成功数, 失败数, 按文件顺序的地址列表，失败的为 null)
 */
class MultipleUpload private constructor() {

    private val paths = mutableListOf<String>()
    private var uploadImpl: UploadInterface? = null
    private val observer = MultipleUploadObserver()

    companion object {
        // owner is not used. Every call returns a new instance.
        fun with(@Suppress("UNUSED_PARAMETER") owner: LifecycleOwner): MultipleUpload = MultipleUpload()
    }

    fun load(list: List<String>): MultipleUpload {
        paths.clear()
        paths.addAll(list)
        return this
    }

    fun setUploadImpl(impl: UploadInterface): MultipleUpload {
        uploadImpl = impl
        return this
    }

    fun multipleUploadObserver(block: MultipleUploadObserver.() -> Unit): MultipleUpload {
        observer.block()
        return this
    }

    fun upload() {
        // The list is snapshotted, so a later load() does not change this run's count or indices.
        val files = paths.toList()
        val urls = arrayOfNulls<String>(files.size)
        var succeed = 0
        var error = 0

        // 回调都在主线程（viewModelScope）到达
        fun finishOne() {
            // Completion fires when successes plus failures equal the file count. An empty list
            // makes no upload call, so it is not invoked.
            if (succeed + error == files.size) observer.completion?.invoke(succeed, error, urls.toList())
        }

        files.forEachIndexed { index, path ->
            uploadImpl?.uploadFile(path, hashMapOf(), object : UploadCallback {
                override fun onUploadStart() {
                    Timber.d("upload start: $path")
                }

                override fun onUploadSuccess(url: String) {
                    // Results are stored by file index, so the list keeps input order whatever
                    // order uploads finish in. Failed entries stay null.
                    urls[index] = url
                    succeed++
                    finishOne()
                }

                override fun onUploadFail(code: Int, message: String) {
                    error++
                    Timber.e("upload fail: $path $code $message")
                    finishOne()
                }
            })
        }
    }

    /**
     * 上传结果观察者
     */
    class MultipleUploadObserver {
        internal var completion: ((succeed: Int, error: Int, urlList: List<String?>) -> Unit)? = null

        fun onCompletion(block: (succeed: Int, error: Int, urlList: List<String?>) -> Unit) {
            completion = block
        }
    }
}
