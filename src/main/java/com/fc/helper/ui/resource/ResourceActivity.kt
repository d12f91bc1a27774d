/*
 * Shows a resource-usage screen: a header summarising used versus total amount, a wave animation
 * of the used share, and a bar chart of usage between two user-picked dates. A radio group
 * switches between a duration mode and a storage mode, and the view model's durationType flag then
 * decides which figures and which request are used. Picked dates go into view-model LiveData,
 * whose observers write the date labels and call handleDate. handleDate validates the labels and
 * asks the view model for data. Either of two flows then redraws the chart through generateData.
 */
package com.fc.helper.ui.resource

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fc.helper.R
import com.fc.helper.data.model.resource.ResourceValue
import com.fc.helper.databinding.ActivityResourceBinding
import com.fc.helper.utils.getLocalUserInfo
import com.fc.helper.utils.ext.byteToSize
import com.fc.helper.utils.ext.dateComparison
import com.fc.helper.utils.ext.formatDate
import com.fc.helper.utils.ext.initSetting
import com.fc.helper.utils.ext.minuteToDay
import com.fc.helper.utils.ext.showDatePicker
import com.fc.helper.utils.ext.timeDifference
import com.fc.helper.weight.WaveView
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.hjq.toast.Toaster
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ResourceActivity : Hilt_ResourceActivity<ActivityResourceBinding>() {
    override fun layoutId() = R.layout.activity_resource

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ResourceActivity::class.java))
        }
    }

    private val mViewModel by viewModels<ResourceViewModel>()

    /**
     * Runs the chart setup before initOss so that initOss can set the chart description.
     * setSubscript with its default marks the duration button.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBinding.barChart.initSetting()
        initOss()
        setSubscript()

    }

    override fun createObserver() {
        // postValue delivers the date on the main thread later, and the observer below then shows
        // it.
        mBinding.tvDateStart.setOnClickListener {
            showDatePicker {
                mViewModel.mStartTime.postValue(it)
            }
        }

        mBinding.tvDateEnd.setOnClickListener {
            showDatePicker {
                mViewModel.mEndTime.postValue(it)
            }
        }

        // Both modes refresh the header with initOss and refetch with handleDate, which does
        // nothing until both dates are set.
        mBinding.rgType.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rb_duration) {
                mViewModel.mResourceType = "视频时长"
                setSubscript()
            } else if (checkedId == R.id.rb_oss) {
                mViewModel.mResourceType = "存储空间"
                setSubscript(false)
            }

            initOss()
            handleDate()
        }

        mBinding.ivResourceBack.setOnClickListener { finish() }

        lifecycleScope.launch {
            // Each emission clears the chart first, so a null list leaves it empty.
            mViewModel.mOssUseList.collect {
                mBinding.barChart.clear()
                if (it == null) return@collect

                generateData(it)
            }
        }

        lifecycleScope.launch {
            mViewModel.mDurationUsageList.collect {
                mBinding.barChart.clear()
                if (it == null) return@collect

                generateData(it)
            }
        }

        lifecycleScope.launch {
            // Formats the date into its label before handleDate, because handleDate reads the
            // dates back from the labels rather than from the view model.
            mViewModel.mStartTime.observe(this@ResourceActivity) {
                mBinding.tvDateStart.text = it.formatDate()

                handleDate()
            }
        }

        lifecycleScope.launch {
            mViewModel.mEndTime.observe(this@ResourceActivity) {
                mBinding.tvDateEnd.text = it.formatDate()

                handleDate()
            }
        }
    }

    /**
     * Empty labels mean a date has not been picked yet. A range that ends before it starts, or
     * spans more than 30 days by timeDifference, only shows a toast, so the chart keeps its old
     * data.
     */
    private fun handleDate() {
        val start = mBinding.tvDateStart.text.toString()
        val end = mBinding.tvDateEnd.text.toString()

        if (start.isEmpty() || end.isEmpty()) return

        if (dateComparison(start, end)) {
            Toaster.show("结束时间不得早于开始时间")
            return
        }

        if (timeDifference(start, end) > 30) {
            Toaster.show("仅支持30天时间跨度")
            return
        }

        if (mViewModel.durationType) {
            mViewModel.startDurationUsage(start, end)
        } else {
            mViewModel.startOssUsage(start, end)
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's current bounds, so they are set from the
     * intrinsic size first. The one drawable instance is placed under the chosen button and the
     * other button is cleared.
     */
    private fun setSubscript(check: Boolean = true) {
        val drawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.ic_resource_choice)
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        if (check) {
            mBinding.rbDuration.setCompoundDrawables(null, null, null, drawable)
            mBinding.rbOss.setCompoundDrawables(null, null, null, null)
        } else {
            mBinding.rbOss.setCompoundDrawables(null, null, null, drawable)
            mBinding.rbDuration.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * percent is used divided by total, times 100, truncated. For example, 30 used of 120 minutes
     * gives 0.25 × 100 = 25. Storage values are strings, and any that fail to parse count as 0.
     */
    private fun initOss() {
        val userInfo = getLocalUserInfo()
        var percent = 0

        if (mViewModel.durationType) {
            val rest = userInfo.mDurationTotal - userInfo.mDurationUsed

            mBinding.tvOssOver.text = "剩余：%s".format(rest.minuteToDay())

            mBinding.tvOssTotal.text = "总时长：%s".format(userInfo.mDurationTotal.minuteToDay())

            percent = (userInfo.mDurationUsed.toFloat() / userInfo.mDurationTotal * 100).toInt()
            mBinding.progressOss.progress = percent

            mBinding.waveView.useParam = "${userInfo.mDurationUsed}分钟"
            mBinding.waveView.greedTip = "已用时长"

            mBinding.barChart.description.text = "单位(分钟)"
        } else {
            val rest = (userInfo.mOssTotal.toFloatOrNull() ?: 0f) - (userInfo.mOssUsed.toFloatOrNull() ?: 0f)

            mBinding.tvOssOver.text = "剩余：%s".format(rest.byteToSize())

            mBinding.tvOssTotal.text = "总空间：%s".format((userInfo.mOssTotal.toFloatOrNull() ?: 0f).byteToSize())

            percent = ((userInfo.mOssUsed.toFloatOrNull() ?: 0f)
                / (userInfo.mOssTotal.toFloatOrNull() ?: 0f) * 100
                    ).toInt()
            mBinding.progressOss.progress = percent

            mBinding.waveView.useParam = (userInfo.mOssUsed.toFloatOrNull() ?: 0f).byteToSize()
            mBinding.waveView.greedTip = "已用空间"

            mBinding.barChart.description.text = "单位(GB)"
        }

        startAnimator(percent)
    }

    /**
     * Bars sit at x = list index with height mNum. The entry also carries mDate, which the axis
     * formatter reads back.
     */
    fun generateData(list: List<ResourceValue>) {
        val values = ArrayList<BarEntry>()
        repeat(list.size) {
            values.add(BarEntry(it.toFloat(), list[it].mNum, list[it].mDate))
        }

        val dataSet = BarDataSet(values, "")
        dataSet.color = Color.parseColor("#5AA7F9")
        dataSet.setDrawValues(false)

        val data = BarData(dataSet)
        data.setValueTextSize(10f)
        mBinding.barChart.data = data
        mBinding.barChart.barData.barWidth = 0.5f
        mBinding.barChart.minOffset = 0f
        mBinding.barChart.extraBottomOffset = 3f

        // The formatter captures this call's entries. An axis value is cut to an index and clamped
        // into range. The label keeps the text after the first dash of the date, so "a-b-c" shows
        // as "b-c".
        mBinding.barChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val index = value.toInt().coerceIn(0, values.lastIndex)
                val entry = values.getOrNull(index)
                return entry?.data?.toString()?.substringAfter("-") ?: ""
            }
        }

        mBinding.barChart.invalidate()
    }

    /**
     * Holds the running wave loop so that a mode switch can cancel it before starting another.
     */
    private var mWaveJob: Job? = null

    /**
     * 动画
     */
    private fun startAnimator(percent: Int) {
        // The loop of the previous type is cancelled, so one loop drives the waveView.
        mWaveJob?.cancel()
        // Both the target and the shown percent start equal. Only percent changes afterwards.
        mWaveJob = lifecycleScope.launch {
            mBinding.waveView.realPercent = percent
            mBinding.waveView.percent = percent

            // The block restarts on every resume and is cancelled when the activity drops below
            // RESUMED. Each run marks the view resumed after 100 ms.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                delay(100)
                mBinding.waveView.lifeDelegate = WaveView.RESUME
                // Each second, percent steps up while it is not above the target and falls back
                // once it is. With a target of 25 it shows 26, then 25, then 26, and so on. At a
                // target of 100 nothing changes.
                repeat(Int.MAX_VALUE) {
                    delay(1000)
                    if (mBinding.waveView.percent <= mBinding.waveView.realPercent && mBinding.waveView.realPercent != 100) {
                        mBinding.waveView.percent = mBinding.waveView.percent + 1
                    } else if (mBinding.waveView.percent > mBinding.waveView.realPercent && mBinding.waveView.realPercent != 100) {
                        mBinding.waveView.percent = mBinding.waveView.realPercent
                    }
                }
            }
        }
    }

    /**
     * onStop and onDestroy pair with the RESUME set inside startAnimator, so the wave view always
     * gets the latest lifecycle state.
     */
    override fun onStop() {
        super.onStop()
        mBinding.waveView.lifeDelegate = WaveView.STOP
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.waveView.lifeDelegate = WaveView.DESTROY
    }
}
