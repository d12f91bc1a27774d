/*
 * Shows one inspection task, and lets the user claim it or dispose of it with photos, videos and a
 * description; it also opens map links for the task's model or panorama. initView reads the task
 * id and sets up two grids: one for the task's hazard images, one managed by UploadAdapterManager
 * for disposal media. It then wires the listeners and requests the dictionary. createObserver
 * waits for the dictionary before it requests the task detail, and each detail emission is
 * rendered by setDetailInfo. Disposal runs submitTask, then uploadMedia, which uploads the new
 * local files through MultipleUpload and sends them with the existing URLs to handleTask.
 * mUploadMediaList and the upload adapter must change together, since one holds the local paths
 * behind the adapter's new entries.
 */
package com.fc.helper.ui.task.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.fc.helper.R
import com.fc.helper.data.datasource.remote.ApiURL
import com.fc.helper.data.model.map.HisLocationBean
import com.fc.helper.data.model.task.Bounds
import com.fc.helper.data.model.task.Camera
import com.fc.helper.data.model.task.DictionaryItem
import com.fc.helper.data.model.task.InspectionTask
import com.fc.helper.data.model.task.UploadTask
import com.fc.helper.databinding.ActivityTaskDetailBinding
import com.fc.helper.ui.task.TaskAdapter
import com.fc.helper.ui.task.helper.MediaPickerHelper
import com.fc.helper.ui.task.helper.UploadAdapterManager
import com.fc.helper.utils.MapUtils
import com.fc.helper.utils.ext.dismissLoadingExt
import com.fc.helper.utils.ext.showInputExt
import com.fc.helper.utils.ext.showLoadingExt
import com.fc.helper.utils.ext.showMessageExt
import com.fc.helper.utils.ext.addClickStretchEffect
import com.fc.helper.utils.ext.formatDate
import com.fc.helper.utils.ext.setupGrid
import com.fc.helper.utils.upload.MultipleUpload
import com.fc.helper.utils.upload.UploadCallback
import com.fc.helper.utils.upload.UploadInterface
import com.google.gson.Gson
import com.hjq.toast.Toaster
import dagger.hilt.android.AndroidEntryPoint
import java.net.URLEncoder
import kotlinx.coroutines.launch

/**
 * 描述：任务详情
 */
@AndroidEntryPoint
class TaskDetailActivity : Hilt_TaskDetailActivity<ActivityTaskDetailBinding>() {
    /**
     * Stays 0 when the launching intent carries no TASK_ID extra, which happens when start is
     * called with a null id.
     */
    private var taskId: Int = 0
    /**
     * Read-only grid filled from the detail's hazardData; its entries are built with the flag
     * false, unlike the editable upload grid.
     */
    private val mImageAdapter = TaskDetailAdapter(lifecycleScope)
    /**
     * Local file paths picked in this session that still have to be uploaded; entries whose URL
     * starts with http exist only in the upload manager's list, never here.
     */
    private val mUploadMediaList = mutableListOf<String>()
    private lateinit var mMediaPicker: MediaPickerHelper
    private lateinit var mUploadManager: UploadAdapterManager
    /**
     * Set by the dict collector just before the detail is requested, so setDetailInfo can turn
     * status, level, category and model codes into dictionary labels.
     */
    var mDictionaryItem: DictionaryItem? = null
    /**
     * One shared instance: setDetailInfo overwrites its coordinates and the map dialog passes it
     * to the chosen app.
     */
    private val mNavLocation = HisLocationBean()

    override fun layoutId(): Int = R.layout.activity_task_detail

    override fun initView(savedInstanceState: Bundle?) {
        taskId = intent.getIntExtra(TASK_ID, 0)
        mBinding.tbvTitle.setTvTitleText(R.string.task_detail)
        // 初始化 RecyclerView
        mBinding.rvImage.setupGrid(3, 8f)
        mBinding.rvImage.adapter = mImageAdapter
        // 初始化上传列表 Adapter (仅用于处理上传)
        mUploadManager = UploadAdapterManager(lifecycleScope)
        mMediaPicker = MediaPickerHelper(this)

        mBinding.rvUpload.setupGrid(3, 8f)
        mBinding.rvUpload.adapter = mUploadManager.getAdapter()

        mBinding.ivMapNavigation.addClickStretchEffect()
        mBinding.tvCancel.addClickStretchEffect()
        mBinding.tvConfirm.addClickStretchEffect()
        initListeners()
        initData()
    }

    private fun initListeners() {
        // Every listed view shares one 500 ms debounce and one handler that branches on the
        // clicked view's id.
        ClickUtils.applyGlobalDebouncing(
            arrayOf<View>(
                mBinding.ivMapNavigation,
                mBinding.tvDec,
                mBinding.tvPosition,
                mBinding.tvExplain,
                mBinding.tvCancel,
                mBinding.ivMapCheck,
                mBinding.tvConfirm,
            ),
            500L
        ) { view ->
            when (view.id) {
                R.id.iv_map_navigation -> {
                    showMapDialog()
                }

                // Description and address open their full text in a message dialog; an empty text
                // shows nothing.
                R.id.tv_dec, R.id.tv_position -> {
                    val text = (view as TextView).text.toString()
                    if (text.isNotEmpty()) {
                        showMessageExt(text)
                    }
                }

                R.id.tv_explain -> {
                    // Opens the input dialog prefilled with the current explanation, and the
                    // confirmed text is written back to tvExplain, which uploadMedia later sends
                    // as inspectionDescription.
                    showInputExt(
                        mBinding.tvExplain.text.toString(),
                        "请描述现场情况",
                        positiveAction = {
                            mBinding.tvExplain.text = it
                        }
                    )
                }

                R.id.iv_map_check -> {
                    startWebActivity()
                }

                R.id.tv_cancel -> finish()
                R.id.tv_confirm -> {
                    submitTask()
                }
            }
        }

        // 注册 RecyclerView 的条目单击事件
        mImageAdapter.setOnDebouncedItemClick { adapter, _, position ->
            val selectedMedia = (adapter.getItem(position) as? UploadTask.NormalTask)
                ?: return@setOnDebouncedItemClick
            // Only NormalTask entries are previewed; any other item type makes the lambda return
            // without action.
            mMediaPicker.previewImage(
                selectedMedia.url
            )
        }

        mUploadManager.setOnAddTaskClick {
            showAddMediaDialog()
        }

        mUploadManager.setOnNormalTaskClick {
            mMediaPicker.previewImage(it.url)
        }

        mUploadManager.setOnDeleteClick {
            // The item is read before removeAt, since afterwards the position would point at the
            // next entry; getOrNull yields null for a stale position, and then only removeAt runs.
            val item = mUploadManager.getAdapter().items.getOrNull(it)
            if (item is UploadTask.NormalTask) {
                // Only local paths are dropped from the pending list, so a deleted file is never
                // uploaded; server URLs need no such step.
                if (!item.url.startsWith("http")) {
                    mUploadMediaList.remove(item.url)
                }
            }
            mUploadManager.removeAt(it)

        }
        mUploadManager.initClickListeners()
    }

    override fun onBackPressed() {
        // Reports RESULT_OK even when nothing was submitted, so a caller using the launcher
        // variant of start sees a result on every back press.
        setResult(RESULT_OK)
        super.onBackPressed()
    }


    private fun initData() {
        // Only the dictionary is requested here; the task detail is requested from the dict
        // collector once it arrives.
        mViewModel.getDictField()
    }

    private fun submitTask() {
        // The button label, set by setDetailInfo from the task status, decides whether this is a
        // claim or a disposal.
        val currentText = mBinding.tvConfirm.text

        // 1. 领取逻辑
        if (currentText == "领取") {
            // Both buttons claim the task: the positive one stays and reloads the detail, the
            // negative one finishes with RESULT_OK; only the negative path shows the failure
            // message.
            showMessageExt(
                "确认领取任务吗？",
                positiveButtonText = "领取不退出",
                positiveAction = {
                    showLoadingExt("领取任务...")
                    mViewModel.taskAccept(taskId, {
                        dismissLoadingExt()
                        // Reloading sends a new task value through the flow, and setDetailInfo
                        // then relabels the button for disposal when the status is no longer the
                        // issued one.
                        mViewModel.getTaskDetail(taskId)
                    }, { dismissLoadingExt() })
                },
                negativeAction = {
                    showLoadingExt("领取任务...")
                    mViewModel.taskAccept(
                        taskId, {
                            dismissLoadingExt()
                            setResult(RESULT_OK)
                            finish()
                        },
                        {
                            Toaster.show(it)
                            dismissLoadingExt()
                        },
                    )
                },
                negativeButtonText = "领取并退出",
            )
            return
        }

        // 2. 没有可处置的图片或视频
        if (mUploadMediaList.isEmpty() && mUploadManager.normalTaskCount == 0) {
            Toaster.show("请选择图片或视频处置任务")
            return
        }

        // 3. 开启 Loading
        showLoadingExt("处置任务...")

        // 4. 获取需要上传的新文件（本地路径）
        val filesToUpload = mUploadMediaList

        // 5. 调用上传方法（上传方法内部会合并已存在的 URL）
        uploadMedia(filesToUpload)
    }

    /**
     * 跳转到详情展示页面
     */
    private fun startWebActivity() {
        // modelType is the label that setDetailInfo put on screen, and the event source text is
        // used as the model id; each request's result arrives in a createObserver collector, which
        // opens the link.
        val modelType = mBinding.tvModelType.text
        val modelId = mBinding.tvEventSource.text.toString()
        if (modelType == "2D") {
            mViewModel.getModelGroupDetail(modelId)
        } else if (modelType == "3D") {
            mViewModel.getModelGroupDetail3D(modelId)
        } else if (modelType == "全景") {
            mViewModel.getPanoramaById(modelId)
        }
    }

    /**
     * 构建 flylook 地图链接
     * @param type 场景类型
     * @param camera 相机参数
     * @param scene 场景数据 (HashMap/Map)，使用 Any 方便灵活传递任意类型
     */
    fun createFlylookUrl(type: String, camera: Camera, scene: Any): String {
        // Gson turns the camera and scene into JSON, and each JSON string is URL-encoded as UTF-8;
        // type is inserted as it is, so a call with "2d" gives BASE_URL +
        // "shareMap?type=2d&camera=…&scene=…".
        val gson = Gson()
        // 1. 将 Camera 对象转为 JSON 字符串
        val cameraJson = gson.toJson(camera)
        // 2. 将 scene 对象转为 JSON 字符串
        val sceneJson = gson.toJson(scene)
        // 3. 对 JSON 字符串进行 URL 编码，防止参数中的特殊字符导致解析失败
        val encodedCamera = URLEncoder.encode(cameraJson, "UTF-8")
        val encodedScene = URLEncoder.encode(sceneJson, "UTF-8")
        // 4. 拼接 URL: baseUrl + "shareMap?type=" + type + "&camera=" + json + "&scene=" + json
        return "${ApiURL.BASE_URL}shareMap?type=$type&camera=$encodedCamera&scene=$encodedScene"
    }

    private fun showMapDialog() {
        // The index picked in the map dialog selects an entry of MapUtils.MAP_LIST; an index
        // outside that list does nothing and leaves the dialog open.
        val dialog = AddSelectDialog(3)
        dialog.show(supportFragmentManager,
            dialog::class.java.simpleName)
        dialog.setOnSelectListener { index ->
            MapUtils.MAP_LIST.getOrNull(index)?.let {
                // Navigation starts only when the map app's package is available; otherwise its
                // tip message is shown. The dialog is dismissed in both cases.
                if (MapUtils.isAvailable(this, it.packageName)) {
                    it.navAction.invoke(this, mNavLocation)
                } else {
                    Toaster.show(it.tipMessage)
                }
                dialog.dismiss()
            }
        }
    }


    private fun showAddMediaDialog() {
        // Index 0 leads to the image choice and 1 to the video choice, and the main dialog is
        // dismissed before the second dialog opens.
        val dialog = AddSelectDialog(MAIN_DIALOG_TYPE)
        dialog.show(supportFragmentManager,
            dialog::class.java.simpleName)
        dialog.setOnSelectListener { index ->
            when (index) {
                0 -> {
                    dialog.dismiss()
                    showMediaSelectDialog(MediaPickerHelper.IMAGE_DIALOG_TYPE,
                        takeMedia = { takePhoto() },
                        selectMedia = { addImage() }
                    )
                }

                1 -> {
                    dialog.dismiss()
                    showMediaSelectDialog(MediaPickerHelper.VIDEO_DIALOG_TYPE,
                        takeMedia = { recordVideo() },
                        selectMedia = { addVideo() }
                    )

                }
            }
        }

    }

    private fun showMediaSelectDialog(
        dialogType: Int,
        takeMedia: () -> Unit,
        selectMedia: () -> Unit
    ) {
        val dialog = AddSelectDialog(dialogType)
        dialog.show(
            supportFragmentManager,
            dialog::class.java.simpleName
        )
        dialog.setOnSelectListener { index ->
            when (index) {
                // Cancel goes back by opening the main media dialog again.
                MediaPickerHelper.CANCEL -> {
                    showAddMediaDialog()
                }

                MediaPickerHelper.TAKE_MEDIA -> {
                    takeMedia.invoke()
                    dialog.dismiss()
                }

                MediaPickerHelper.SELECT_MEDIA -> {
                    selectMedia.invoke()
                    dialog.dismiss()
                }
            }
        }

    }

    private fun takePhoto() {
        // The limit is checked before the camera opens; each captured file is then added to the
        // pending paths and the grid together, keeping them in step for the delete handler.
        if (mUploadManager.isMaxCountReached) {
            Toaster.show("最多只能上传8个文件")
            return
        }

        mMediaPicker.takePhoto { file ->
            val absolutePath = file.absolutePath
            mUploadMediaList.add(absolutePath)
            mUploadManager.addNormalTask(absolutePath)
        }
    }

    private fun recordVideo() {
        if (mUploadManager.isMaxCountReached) {
            Toaster.show("最多只能上传8个文件")
            return
        }

        // Same flow as takePhoto, for a recorded video.
        mMediaPicker.recordVideo { file ->
            val absolutePath = file.absolutePath
            mUploadMediaList.add(absolutePath)
            mUploadManager.addNormalTask(absolutePath)
        }
    }

    private fun addImage() {
        // Gallery picks pass the number of grid entries to the picker, and every returned path is
        // added to both lists.
        val currentCount = mUploadManager.normalTaskCount

        mMediaPicker.pickImagesFromGallery(currentCount) { paths ->
            paths.forEach {
                mUploadMediaList.add(it)
            }
            mUploadManager.addNormalTasks(paths)
        }
    }

    private fun addVideo() {
        val currentCount = mUploadManager.normalTaskCount

        mMediaPicker.pickVideosFromGallery(currentCount) { paths ->
            paths.forEach {
                mUploadMediaList.add(it)
            }
            mUploadManager.addNormalTasks(paths)
        }
    }

    private fun uploadMedia(uploadMediaList: List<String>) {
        // With no new local files, the existing URLs are submitted directly and no upload runs.
        if (uploadMediaList.isEmpty()) {
            // 如果没有新媒体，直接使用已有的 URL 上传
            val allUrls = mUploadManager.getUploadedUrls()
            mViewModel.handleTask(
                taskId = taskId,
                photoInspectionData = allUrls,
                inspectionDescription = mBinding.tvExplain.text.toString()
            ) {
                Toaster.show("上传成功")
                setResult(RESULT_OK)
                finish()
            }
            return
        }
        // Each path goes through uploadFile, which forwards to the view model and reports back
        // through the callback; onCompletion runs once the whole batch has finished.
        MultipleUpload.with(this)
            .load(uploadMediaList)
            .setUploadImpl(object : UploadInterface {
                override fun uploadFile(
                    path: String,
                    params: HashMap<String, Any>,
                    callback: UploadCallback
                ) {
                    callback.onUploadStart()
                    mViewModel.uploadTask(
                        path,
                        { result: String? ->
                            // A null result counts as a failed upload, so the batch still
                            // completes and its loading closes.
                            if (result != null) {
                                callback.onUploadSuccess(result)
                            } else {
                                callback.onUploadFail(200, "未知错误")
                            }
                        },
                        {
                            // A failed upload call is reported to the batch with its message, or
                            // the fallback text when the message is null.
                            callback.onUploadFail(200, it.message ?: "未知错误")
                        }
                    )
                }
            })
            .multipleUploadObserver {
                onCompletion { succeed, error, urlList ->
                    // 上传结束回调
                    dismissLoadingExt()
                    // The task is submitted only when no file failed and every path succeeded:
                    // with 3 paths and 1 failure, error is 1, the toast shows the count, and the
                    // local paths stay pending so the user can retry.
                    if (error == 0 && succeed == uploadMediaList.size) {
                        // Existing URLs come first, then the newly uploaded ones with nulls
                        // dropped.
                        val allUrls = mUploadManager.getUploadedUrls() + urlList.filterNotNull()
                        mViewModel.handleTask(
                            taskId = taskId,
                            photoInspectionData = allUrls,
                            inspectionDescription = mBinding.tvExplain.text.toString()
                        ) {
                            Toaster.show("上传成功")
                            setResult(RESULT_OK)
                            finish()
                        }
                    } else {
                        Toaster.show("$error 个文件上传失败")
                    }
                }
            }
            .upload()
    }

    override fun createObserver() {
        // Each flow gets its own coroutine, because collect suspends for as long as the flow runs.
        lifecycleScope.launch {
            mViewModel.task.collect { task ->
                setDetailInfo(task)
            }
        }
        lifecycleScope.launch {
            mViewModel.dict.collect { dict ->
                if (dict == null) return@collect
                mDictionaryItem = dict
                // Requesting the detail only after the dictionary has arrived means the first
                // render can already use dictionary labels.
                mViewModel.getTaskDetail(taskId)
            }
        }
        lifecycleScope.launch {
            mViewModel.modelGroup.collect { detail ->
                if (detail == null) return@collect
                //经纬度计算中心点
                val lon1 = detail.visibleModel?.leftLon?.toDoubleOrNull() ?: 0.0
                val lat1 = detail.visibleModel?.leftLat?.toDoubleOrNull() ?: 0.0
                val lon2 = detail.visibleModel?.rightLon?.toDoubleOrNull() ?: 0.0
                val lat2 = detail.visibleModel?.rightLat?.toDoubleOrNull() ?: 0.0
                // The camera is centred on the average of the two corners; for example, longitudes
                // 120.0 and 120.2 give 120.1. A missing or unparsable corner counts as 0.0.
                val camera = Camera((lon1 + lon2) / 2, (lat1 + lat2) / 2, 573.629286130504, 360, -35.00737950194766, 360)

                val url = detail.visibleModel?.originalTifUrl ?: "--"
                // Bounds takes the left longitude and latitude, then the right ones, in the same
                // order as they were parsed.
                val bound = Bounds(lon1, lat1, lon2, lat2)
                val scene = mapOf(
                    "url" to url,
                    "bounds" to bound
                )
                val flylookUrl = createFlylookUrl("2d",
                    camera,
                    scene)
                val intent = Intent(Intent.ACTION_VIEW, flylookUrl.toUri())
                startActivity(intent)
                // Called after each launch; all three collectors ignore null values.
                mViewModel.resetModelGroup()
            }
        }
        lifecycleScope.launch {
            mViewModel.model3DGroup.collect { detail ->
                if (detail == null) return@collect
                // The 3D camera uses the task's own coordinates, not the model's, and falls back
                // to 0.0 when no task has been loaded yet.
                val task = mViewModel.task.value
                val camera = Camera(task?.longitude ?: 0.0, task?.latitude ?: 0.0, 573.629286130504, 360, -35.00737950194766, 360)

                val url = detail.visibleModel?.url
                val title = detail.title ?: detail.taskName ?: "共享模型"

                val scene = mapOf(
                    "url" to url,
                    "title" to title
                )

                val flylookUrl = createFlylookUrl("3d", camera, scene)
                val intent = Intent(Intent.ACTION_VIEW, flylookUrl.toUri())
                startActivity(intent)
                mViewModel.resetModelGroup()
            }
        }
        lifecycleScope.launch {
            mViewModel.panorama.collect { detail ->
                if (detail == null) return@collect
                // The panorama coordinates are parsed from strings, with 0.0 when missing, and are
                // used for both the camera and the single point.
                val lng = detail.lng?.toDoubleOrNull() ?: 0.0
                val lat = detail.lat?.toDoubleOrNull() ?: 0.0

                // 1. Camera 参数
                val camera = Camera(lng, lat, 573.629286130504, 360, -35.00737950194766, 360)

                // 2. 构造 Scene (第三个参数)
                // 结构： scene.points 和 scene.autoOpen
                val scene = mapOf(
                    "points" to listOf(
                        mapOf(
                            "lng" to lng,
                            "lat" to lat,
                            "title" to (detail.title ?: detail.taskName ?: "全景点"),
                            "thumbnailPath" to (detail.thumbnailPath ?: ""),
                            "originalPath" to (detail.originalPath ?: detail.thumbnailPath ?: "")
                        )
                    ),
                    "autoOpen" to true
                )

                // 3. 调用拼接函数 (type 为 "pv")
                val flylookUrl = createFlylookUrl("pv", camera, scene)
                startActivity(Intent(Intent.ACTION_VIEW, flylookUrl.toUri()))
                mViewModel.resetModelGroup()
            }

        }

    }

    /**
     * 数据填充
     */
    fun setDetailInfo(detail: InspectionTask?) {
        // A null detail leaves every view as it was.
        if (detail == null) return
        mBinding.tvTitle.text = detail.title
        mBinding.tvPersonInCharge.text = detail.rectificationLeaderName
        mBinding.tvCode.text = detail.inspectionCode
        mBinding.tvMember.text = detail.rectificationPersonName
        //从字典中取值
        mDictionaryItem?.let { dict ->
            mBinding.tvStatus.text = dict.RWZT?.find { it.value == detail.inspectionStatus }
                ?.item ?: detail.inspectionStatus
            // Status, level and category each look up the dictionary entry whose value equals the
            // task's code, and fall back to the raw code when there is no match; with no
            // dictionary loaded, these three views are not set.
            mBinding.tvLevel.text = dict.YHJB?.find { it.value == detail.hazardLevel }
                ?.item ?: detail.hazardLevel
            mBinding.tvType.text = dict.YHFL?.find { it.value == detail.hazardCategory }
                ?.item ?: detail.hazardCategory
        }
        // The deadline string is parsed as a Long before formatting; a null or non-numeric value
        // shows "--".
        mBinding.tvTimeLimit.text =
            detail.rectificationDeadline?.toLongOrNull()?.formatDate() ?: "--"
        mBinding.tvContent.text = detail.hazardContent
        mBinding.tvInspectionMember.text = detail.inspectorName
        mBinding.tvDec.text = detail.inspectionDescription
        mBinding.tvPosition.text = detail.address
        mBinding.tvExplain.text = detail.description
        mBinding.tvEventSource.text = detail.eventSource ?: "--"
        // The shown model type is what startWebActivity and the visibility check below compare
        // against, so they react only to those three exact labels.
        mBinding.tvModelType.text = mDictionaryItem?.let { dict ->
            dict.MXLX?.find { it.value == detail.modelType }?.item ?: detail.modelType
        }?: detail.modelType
        // 显示地图图标仅当模型类型为 2D, 3D 或 全景 时
        val modelType = mBinding.tvModelType.text
        mBinding.ivMapCheck.visibility = if (modelType in listOf("2D", "3D", "全景")) View.VISIBLE else View.GONE
        // 图片列表处理
        detail.hazardData?.let { hazardData ->
            mImageAdapter.submitList(hazardData.map { UploadTask.NormalTask(it,false) })
        }
        // Without improved data, an unfinished task gets the add entry, but only when the grid is
        // empty, so a reload after a claim does not add it twice.
        if (detail.improvedData.isNullOrEmpty()) {
            if (detail.inspectionStatus != TaskAdapter.STATUS_COMPLETED) {
                if (mUploadManager.getAdapter().items.isEmpty()) {
                    mUploadManager.initWithAddTask()
                }
            }
        } else {
            // Existing improved URLs are listed, and adding or removing files is allowed only
            // while the task is not completed.
            val canAddFile = detail.inspectionStatus != TaskAdapter.STATUS_COMPLETED
            detail.improvedData?.let { improvedData ->
                mUploadManager.submitList(improvedData.map { UploadTask.NormalTask(it, canAddFile) },canAddFile)
            }
        }

        // Navigation reads these coordinates from mNavLocation when a map app is chosen, so it uses the
        // last loaded detail.
        mNavLocation.lat = detail.latitude
        mNavLocation.lon = detail.longitude
        //如果是已完成
        if (detail.inspectionStatus == TaskAdapter.STATUS_COMPLETED){
            mBinding.tvConfirm.visibility = View.GONE
        }
        // submitTask compares this label text to choose between claiming and disposing.
        if (detail.inspectionStatus == TaskAdapter.STATUS_ISSUED) {
            mBinding.tvConfirm.text = "领取"
        }else{
            mBinding.tvConfirm.text = "处置"
        }

    }

    companion object {
        /**
         * Dialog type passed to AddSelectDialog for the first choice between image and video.
         */
        const val MAIN_DIALOG_TYPE = 0
        private const val TASK_ID = "taskId"
        /**
         * A null taskId leaves the extra unset, so the screen reads 0 as its id.
         */
        fun start(context: Context, taskId: Int?) {
            val intent = Intent(context, TaskDetailActivity::class.java)
            if (taskId != null){
                intent.putExtra(TASK_ID, taskId)
            }
            context.startActivity(intent)
        }
        /**
         * Lets the caller receive RESULT_OK, which is set on back press, on claim-and-exit and
         * after a successful disposal.
         */
        fun start(context: Context, taskId: Int?, launcher: ActivityResultLauncher<Intent>) {
            val intent = Intent(context, TaskDetailActivity::class.java)
            if (taskId != null){
                intent.putExtra(TASK_ID, taskId)
            }
            launcher.launch(intent)
        }
    }


    /**
     * viewModels() is lazy, so declaring it last is fine; the first access happens in initData or
     * createObserver.
     */
    private val mViewModel: TaskDetailViewModel by viewModels()
}
