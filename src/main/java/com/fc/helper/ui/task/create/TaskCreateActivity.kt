package com.fc.helper.ui.task.create

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.InputType
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import com.fc.helper.R
import com.fc.helper.databinding.ActivityTaskCreateBinding
import com.fc.helper.utils.LocationUtils
import com.hjq.toast.Toaster
import com.sellevo.forms.FormAdapter
import com.sellevo.forms.dict.ListFormDataProvider
import com.sellevo.forms.items.DateFormItem
import com.sellevo.forms.items.EditTextFormItem
import com.sellevo.forms.items.MultiSelectFormItem
import com.sellevo.forms.items.SelectFormItem
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 描述：创建巡检任务，表单字段对应 TaskEntity
 */
@AndroidEntryPoint
class TaskCreateActivity : Hilt_TaskCreateActivity<ActivityTaskCreateBinding>() {

    private val mViewModel: TaskCreateViewModel by viewModels()
    /**
     * Built on first use in initView, where it is attached to rvForm.
     */
    private val mFormAdapter by lazy { FormAdapter(supportFragmentManager) }

    // 字典与成员选项，值带前缀，如 "YHJB.1"、"USER.12"
    private val mProvider = ListFormDataProvider()

    /**
     * Kept as a field so the location callbacks can write into it after the form is built.
     */
    private val mLocationItem = EditTextFormItem("当前位置", "currentLocation", required = true)

    override fun layoutId(): Int = R.layout.activity_task_create

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.tbvTitle.setTvTitleText("创建任务")
        mFormAdapter.attach(mBinding.rvForm)
        initForm()

        // The 500 ms debounce keeps a double tap from creating the task twice.
        ClickUtils.applyGlobalDebouncing(arrayOf(mBinding.tvConfirm), 500L) {
            submitTask()
        }

        // Dictionary and member options arrive later through formList, handled in createObserver.
        mViewModel.getDictField()
        requestLocation()
    }

    override fun createObserver() {
        lifecycleScope.launch {
            mViewModel.formList.collect { list ->
                if (list == null) return@collect
                // A null list means not loaded yet and is skipped above.
                mProvider.setItems(list)
                // Every select item reads from the shared mProvider, so the whole list is redrawn.
                mFormAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun initForm() {
        mLocationItem.hint = "纬度,经度"
        mFormAdapter.addItems(
            EditTextFormItem("任务标题", "title", required = true),
            EditTextFormItem("巡查码", "inspectionCode"),
            SelectFormItem(mProvider, "整改负责人", "rectificationLeader", null, true).apply {
                dictFilter = DICT_USER
            },
            MultiSelectFormItem(mProvider, "拟派人员", "rectificationPerson", null, true).apply {
                dictFilter = DICT_USER
            },
            SelectFormItem(mProvider, "隐患等级", "hazardLevel", null, true).apply {
                dictFilter = "YHJB"
            },
            SelectFormItem(mProvider, "隐患类别", "hazardCategory", null, true).apply {
                dictFilter = "YHFL"
            },
            EditTextFormItem("隐患内容", "hazardContent", required = true),
            DateFormItem("整改期限", "rectificationDeadline", required = true),
            SelectFormItem(mProvider, "巡检人员", "inspector", null, true).apply {
                dictFilter = DICT_USER
            },
            SelectFormItem(mProvider, "模型类型", "modelType", null).apply {
                dictFilter = "MXLX"
            },
            EditTextFormItem("任务事件来源", "eventSource"),
            mLocationItem,
            EditTextFormItem("描述", "inspectionDescription").apply {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            },
        )
    }

    /**
     * 当前位置写入表单，格式 "纬度,经度"
     */
    private fun requestLocation() {
        // A last known fix fills the field at once; a fresh fix then replaces it.
        LocationUtils.getLastKnownLocation()?.let { setLocation(it) }
        LocationUtils.requestSingleLocation(callback = object : LocationUtils.LocationCallback {
            override fun onLocationSuccess(location: Location) {
                setLocation(location)
            }

            override fun onLocationFailed(errorMsg: String) {
                // The error is shown only when no earlier fix has filled the field.
                if (mLocationItem.value.isNullOrBlank()) Toaster.show(errorMsg)
            }
        })
    }

    private fun setLocation(location: Location) {
        // E.g. latitude 31.2 and longitude 121.5 give "31.2,121.5".
        mLocationItem.onValueChanged("${location.latitude},${location.longitude}", true)
    }

    private fun submitTask() {
        // 必填项为空时提示第一个
        mFormAdapter.checkRequired()?.let {
            // checkRequired returns the first empty required item, or null when all are filled.
            Toaster.show("请填写${it.label}")
            return
        }
        // 单选的值去掉字典前缀，多选（拟派人员）由 ViewModel 自行拆分
        val map = mFormAdapter.toMap().mapValues { (name, value) ->
            if (name in SINGLE_SELECT_FIELDS) value.substringAfter(".") else value
        }
        // In map, single-select values lose their prefix: "YHJB.1" becomes "1", "USER.12" becomes
        // "12"; a value without '.' is kept whole. rectificationPerson keeps its prefixes.
        mViewModel.createTask(map, emptyList()) {
            Toaster.show("创建成功")
            // RESULT_OK tells a caller that started this screen for a result that a task was
            // created.
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object {
        private const val DICT_USER = "USER"
        /**
         * Must name every single-select field; a name left out is submitted with its dictionary
         * prefix.
         */
        private val SINGLE_SELECT_FIELDS =
            setOf("rectificationLeader", "hazardLevel", "hazardCategory", "inspector", "modelType")

        fun start(context: Context) {
            context.startActivity(Intent(context, TaskCreateActivity::class.java))
        }
    }
}
