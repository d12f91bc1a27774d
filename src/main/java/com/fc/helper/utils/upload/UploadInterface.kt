package com.fc.helper.utils.upload

/**
 * 单个文件的上传实现，由调用方提供
 */
interface UploadInterface {
    /**
     * Must report success or failure once per file for MultipleUpload's counts to reach
     * completion.
     */
    fun uploadFile(path: String, params: HashMap<String, Any>, callback: UploadCallback)
}
