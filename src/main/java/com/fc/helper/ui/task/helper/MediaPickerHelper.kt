/*
 * Lets a FragmentActivity add media attachments in two ways: by capturing a photo or video with
 * the system camera, or by choosing images or videos through the PictureSelector gallery. It can
 * also preview a single image. A capture runs takePhoto or recordVideo, which stores the caller's
 * callback and asks for permissions through PermissionX. Once they are granted, it creates a
 * timestamped target file, passes that file's FileProvider URI to the camera intent and starts the
 * intent through mediaResultLauncher. When the camera returns OK, the launcher reports the shared
 * mediaFile to the stored callback. The launcher is registered in the constructor, so AndroidX
 * requires the helper to be created before the activity reaches STARTED.
 */
package com.fc.helper.ui.task.helper

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.fc.helper.App
import com.fc.helper.utils.CoilEngine
import com.hjq.toast.Toaster
import com.luck.picture.lib.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.DensityUtil
import com.permissionx.guolindev.PermissionX
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Activity中媒体选择的辅助类
 */
class MediaPickerHelper(private val activity: FragmentActivity) {

    /**
     * The gallery pickers allow the smaller of MAX_SELECT_COUNT and the slots left under
     * MAX_FILE_COUNT, so a single pick never goes past either limit.
     */
    companion object {
        // 作业相关常量
        const val MAX_FILE_COUNT = 8    // 总附件个数限制
        const val MAX_SELECT_COUNT = 3  // 一次可选择的文件数量
        const val IMAGE_DIALOG_TYPE = 1 // 拍照类型
        const val VIDEO_DIALOG_TYPE = 2 // 录制类型
        const val CANCEL = -1 // 取消点击
        const val TAKE_MEDIA = 0 // 拍摄图片或者视频
        const val SELECT_MEDIA = 1 // 选择图片或视频


        // 微信风格的PictureSelectorStyle
        fun createWeChatStyle(): PictureSelectorStyle {
            // 选择按钮样式
            val selectMainStyle = SelectMainStyle().apply {
                isSelectNumberStyle = true
                isPreviewSelectNumberStyle = false
                isPreviewDisplaySelectGallery = true
                selectBackground = R.drawable.ps_default_num_selector
                previewSelectBackground = R.drawable.ps_preview_checkbox_selector
                selectNormalBackgroundResources = R.drawable.ps_select_complete_normal_bg

                // Colors and dp sizes are resolved through App.instance, so the App object must be
                // initialized before createWeChatStyle runs. Each call builds new style objects
                // rather than sharing one.
                selectNormalTextColor = ContextCompat.getColor(App.instance, R.color.ps_color_53575e)
                setSelectNormalText(R.string.ps_send)

                setPreviewSelectText(R.string.ps_select)

                adapterPreviewGalleryBackgroundResource = R.drawable.ps_preview_gallery_bg
                // dip2px scales by screen density, so 26 dp is about 78 px on a screen with
                // density 3.0.
                adapterPreviewGalleryItemSize = DensityUtil.dip2px(App.instance, 26f)
                previewSelectTextSize = 7
                previewSelectTextColor =  ContextCompat.getColor(App.instance, R.color.ps_color_white)
                previewSelectMarginRight = DensityUtil.dip2px(App.instance, 3f)


                selectBackgroundResources = R.drawable.ps_select_complete_bg
                setSelectText(R.string.ps_send_num)
                selectTextColor = ContextCompat.getColor(App.instance, R.color.ps_color_white)
                selectTextSize = 6
                selectNormalTextSize = 6
                mainListBackgroundColor = ContextCompat.getColor(App.instance, R.color.ps_color_black)
                isCompleteSelectRelativeTop = true
                isPreviewSelectRelativeBottom = true
                isAdapterItemIncludeEdge = false
            }

            // 标题栏样式
            val titleBarStyle = TitleBarStyle().apply {
                setHideCancelButton(true)
                isAlbumTitleRelativeLeft = true
                titleAlbumBackgroundResource = R.drawable.ps_album_bg
                titleTextSize = 6
                titleCancelTextSize = 6
                titleDrawableRightResource = R.drawable.ps_ic_grey_arrow
                previewTitleLeftBackResource = R.drawable.ps_ic_normal_back
            }

            // 底部导航栏样式
            val bottomNavBarStyle = BottomNavBarStyle().apply {

                bottomPreviewNarBarBackgroundColor =
                    ContextCompat.getColor(App.instance, R.color.ps_color_half_grey)
                setBottomPreviewNormalText(R.string.ps_preview)
                bottomPreviewNormalTextColor =
                    ContextCompat.getColor(App.instance, R.color.ps_color_9b)
                bottomPreviewNormalTextSize = 6
                isCompleteCountTips = false
                setBottomPreviewSelectText(R.string.ps_preview_num)
                bottomPreviewSelectTextColor =
                    ContextCompat.getColor(App.instance, R.color.ps_color_white)

            }

            // 组合所有样式
            return PictureSelectorStyle().apply {
                // The this qualifier is required here because the local vals shadow the same-named
                // properties inside apply. bottomBarStyle has a different name from its local, so
                // it needs no qualifier.
                this.titleBarStyle = titleBarStyle
                bottomBarStyle = bottomNavBarStyle
                this.selectMainStyle = selectMainStyle
            }
        }

    }

    // 媒体获取回调
    private var onMediaResultCallback: ((File) -> Unit)? = null
    /**
     * Set only by createMediaFile, just before a camera launch. Each capture request overwrites
     * it, and reading it before the first capture throws UninitializedPropertyAccessException.
     */
    private lateinit var mediaFile: File
    /**
     * A content URI for mediaFile, which the camera app writes into through EXTRA_OUTPUT.
     */
    private lateinit var mediaUri: Uri

    // 系统相机调用启动器
    val mediaResultLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // 回调给调用方
                onMediaResultCallback?.invoke(mediaFile)
            }
        }

    /**
     * 拍摄图片
     */
    fun takePhoto(onResult: (File) -> Unit) {
        // The callback is stored before the permission request so that it is in place when
        // mediaResultLauncher returns. A later takePhoto or recordVideo call replaces it, and
        // whichever callback was set last receives the result.
        onMediaResultCallback = onResult

        // If the user denies the request, PermissionX shows the explanation dialog first. If the
        // denial is permanent, it offers the settings dialog instead.
        PermissionX.init(activity)
            .permissions(Manifest.permission.CAMERA)
            // 权限请求原因对话框
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, "需要相机权限才能拍照", "确定", "取消")
            }
            // 前往设置页面
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, "请在设置中开启相机权限", "去设置", "取消")
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    // Reached only when every requested permission is granted. A partial grant
                    // ends in the toast below.
                    launchCameraForPhoto()
                } else {
                    Toaster.show("相机权限被拒绝，无法拍照")
                }
            }
    }

    /**
     * 录制视频
     */
    fun recordVideo(onResult: (File) -> Unit) {
        // The same shared callback slot is used as in takePhoto, so photo and video requests
        // cannot wait for results at the same time.
        onMediaResultCallback = onResult

        PermissionX.init(activity)
            .permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
            .onExplainRequestReason { scope, deniedList ->
                val message = when {
                    // The message depends on what was denied: if RECORD_AUDIO is among the denied
                    // permissions, it mentions both camera and audio; otherwise only the camera
                    // was refused.
                    deniedList.contains(Manifest.permission.RECORD_AUDIO) ->
                        "需要相机和音频权限才能录制视频"
                    else ->
                        "需要相机权限才能录制视频"
                }
                scope.showRequestReasonDialog(deniedList, message, "确定", "取消")
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, "请在设置中开启相机/音频权限", "去设置", "取消")
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    launchCameraForVideo()
                } else {
                    Toaster.show("相机/音频权限被拒绝，无法录制视频")
                }
            }
    }

    /**
     * 从相册选择图片
     */
    fun pickImagesFromGallery(currentCount: Int, onResult: (List<String>) -> Unit) {
        // With 8 or more attachments already present, the picker is not opened at all and onResult
        // is never called.
        if (currentCount >= MAX_FILE_COUNT) {
            Toaster.show("最多只能上传${MAX_FILE_COUNT}个文件")
            return
        }

        // 计算剩余可选数量
        val remainingCount = MAX_FILE_COUNT - currentCount
        // Example: with currentCount 6, remainingCount is 2, so maxSelectNum is min(3, 2) = 2.
        // With currentCount 0 it is min(3, 8) = 3.
        val maxSelectNum = minOf(MAX_SELECT_COUNT, remainingCount)

        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(CoilEngine.createCoilEngine())
                .setMaxSelectNum(maxSelectNum)
                .setMaxVideoSelectNum(maxSelectNum)
                .setSelectorUIStyle(createWeChatStyle())
                .isDisplayCamera(false)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        // Null entries are dropped, and a null result becomes an empty list, so
                        // onResult always receives a non-null list.
                        val filePaths = result?.filterNotNull()?.map { it.path} ?: emptyList()
                        onResult(filePaths)
                    }

                    // Cancelling the picker does not notify the caller.
                    override fun onCancel() {}
                })
    }

    /**
     * 从相册选择视频
     */
    fun pickVideosFromGallery(currentCount: Int, onResult: (List<String>) -> Unit) {
        // The same attachment limit check as pickImagesFromGallery, counting images and videos
        // against one shared total.
        if (currentCount >= MAX_FILE_COUNT) {
            Toaster.show("最多只能上传${MAX_FILE_COUNT}个文件")
            return
        }

        // 计算剩余可选数量
        val remainingCount = MAX_FILE_COUNT - currentCount
        // The remaining-slot arithmetic is the same as for images. For example, currentCount 7
        // allows one video.
        val maxSelectNum = minOf(MAX_SELECT_COUNT, remainingCount)

        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofVideo())
            .setImageEngine(CoilEngine.createCoilEngine())
            .setMaxSelectNum(maxSelectNum)
            .isUseSystemVideoPlayer(true)
            .isDisplayCamera(false)
            .setSelectorUIStyle(createWeChatStyle())
            .setFilterMaxFileSize(10L * 1024 * 1024) // 10M
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // As with images, a null result becomes an empty list of paths.
                    val filePaths = result?.filterNotNull()?.map { it.path } ?: emptyList()
                    onResult(filePaths)
                }

                override fun onCancel() {}
            })
    }

    /**
     * 预览图片
     */
    fun previewImage(path: String) {
        // Wraps the single path in a LocalMedia through generateHttpAsLocalMedia and opens the
        // preview at index 0 of that one-item list.
        PictureSelector.create(activity)
                .openPreview()
                .setImageEngine(CoilEngine.createCoilEngine())
                .startActivityPreview(0, false, arrayListOf(LocalMedia.generateHttpAsLocalMedia(path)))
    }

    // 启动相机拍摄图片
    private fun launchCameraForPhoto() {
        // The intent asks for a full-size photo, because EXTRA_OUTPUT is added below once the
        // target file exists.
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity returns null when no installed app handles the intent. In that case no
        // file is created and nothing is launched.
        if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
            // The file and URI are created before the launch, so mediaFile is initialized when the
            // launcher callback reads it. The file stays empty until the camera writes to it.
            createMediaFile("image")
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mediaUri)
            mediaResultLauncher.launch(takePictureIntent)
        } else {
            Toaster.show("未找到相机应用")
        }
    }

    // 文件类型为视频时
    private fun launchCameraForVideo() {
        // The quality and duration extras are requests to the camera app, which may honor or
        // ignore them.
        val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1) // 1代表最高清晰度
            putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10000) // 时长限制，单位秒
        }
        if (takeVideoIntent.resolveActivity(activity.packageManager) != null) {
            // The same ordering as for photos applies: the target file is created before the
            // launch, and only after a camera app is found.
            createMediaFile("video")
            takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mediaUri)
            mediaResultLauncher.launch(takeVideoIntent)
        } else {
            Toaster.show("未找到相机应用")
        }
    }

    /**
     * Builds the destination for the next capture and stores it in mediaFile and mediaUri,
     * overwriting any earlier values. Two captures of the same type within the same second get the
     * same name.
     */
    private fun createMediaFile(type: String) {
        // The name follows the pattern IMG_yyyyMMdd_HHmmss.jpg or VID_yyyyMMdd_HHmmss.mp4, with
        // the current second filled in.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())

        // The shown callers pass only "image" or "video", so the else branch throws only for other
        // values.
        val (prefix, suffix, directoryType) = when (type) {
            "image" -> Triple("IMG_", ".jpg", Environment.DIRECTORY_PICTURES)
            "video" -> Triple("VID_", ".mp4", Environment.DIRECTORY_MOVIES)
            else -> throw IllegalArgumentException("不支持的媒体类型")
        }

        // getExternalFilesDir returns null when shared storage is unavailable. The fallback is the
        // app's internal filesDir, which the provider must also expose.
        val storageDir = activity.getExternalFilesDir(directoryType) ?: activity.filesDir

        mediaFile = File(storageDir, "$prefix$timeStamp$suffix")
        mediaUri = FileProvider.getUriForFile(activity, "${activity.packageName}.provider", mediaFile)
    }
}
