package com.fc.helper.utils.upload

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

/**
 * 多文件上传：每个文件交给 [UploadInterface] 上传，全部结束后在主线程回调一次
 * onCompletion(成功数, 失败数, 按文件顺序的地址列表，失败的为 null)
 */
class MultipleUpload private constructor(private val owner: LifecycleOwner) {

    private val paths = mutableListOf<String>()
    private var uploadImpl: UploadInterface? = null
    private val observer = MultipleUploadObserver()
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        fun with(owner: LifecycleOwner): MultipleUpload = MultipleUpload(owner)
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
        val impl = uploadImpl ?: throw IllegalStateException("setUploadImpl must be called before upload")
        val files = paths.toList()
        val urls = arrayOfNulls<String>(files.size)
        var succeed = 0
        var error = 0
        val lock = Any()

        fun finishOne() {
            if (succeed + error < files.size) return
            val result = urls.toList()
            val s = succeed
            val e = error
            mainHandler.post {
                // 页面已销毁时不再回调
                if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return@post
                observer.completion?.invoke(s, e, result)
            }
        }

        if (files.isEmpty()) {
            finishOne()
            return
        }
        files.forEachIndexed { index, path ->
            impl.uploadFile(path, hashMapOf(), object : UploadCallback {
                private var done = false

                override fun onUploadStart() {
                    Timber.d("upload start: $path")
                }

                override fun onUploadSuccess(url: String) {
                    synchronized(lock) {
                        if (done) return
                        done = true
                        urls[index] = url
                        succeed++
                        finishOne()
                    }
                }

                override fun onUploadFail(code: Int, message: String) {
                    synchronized(lock) {
                        if (done) return
                        done = true
                        error++
                        Timber.e("upload fail: $path $code $message")
                        finishOne()
                    }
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
