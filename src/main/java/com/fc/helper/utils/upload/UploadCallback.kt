package com.fc.helper.utils.upload

/**
 * 单个文件上传的结果回调
 */
interface UploadCallback {
    /**
     * MultipleUpload counts each success or fail call towards completion.
     */
    fun onUploadStart()
    fun onUploadSuccess(url: String)
    fun onUploadFail(code: Int, message: String)
}
