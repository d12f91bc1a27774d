/*
 * Shows device alarms under two tabs, inspection and black-fly, with a ring chart of pending
 * against solved counts and a red glow that pulses while the view model asks for it. Which tab
 * view has isSelected set is the shared state: it gates which statistics flow may redraw the chart
 * and which ignore-all request is sent. The start-up order is select the inspection tab, draw a
 * zero chart, then request data. The glow's start, stop and onDestroy all work through mAnimator.
 */
package com.fc.helper.ui.alarm

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.graphics.toColorInt
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.blankj.utilcode.util.ClickUtils
import com.fc.helper.R
import com.fc.helper.databinding.ActivityAlarmDeviceBinding
import com.fc.helper.utils.dp2px
import com.fc.helper.utils.ext.showMessageExt
import com.fc.helper.utils.ext.initChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * 设备报警
 */
@AndroidEntryPoint
class AlarmDeviceActivity : Hilt_AlarmDeviceActivity<ActivityAlarmDeviceBinding>() {

    /**
     * Scoped to this activity, it supplies the request methods and the flows collected in
     * createObserver.
     */
    private val mViewModel by viewModels<AlarmDeviceViewModel>()

    // 呼吸灯呼吸动画所需参数
    private var mAnimator: ValueAnimator? = null

    companion object {
        /**
         * Opens the screen with no extras; the screen loads everything itself in initData.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AlarmDeviceActivity::class.java))
        }
    }

    override fun layoutId(): Int = R.layout.activity_alarm_device

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.tbvTitle.setTvTitleText(R.string.device_alarm)
        mBinding.tbvTitle.setTvRightText(R.string.alarm_ignore_all)

        selectTab(0)
        mBinding.pcAlarm.initChart()
        // Draws the grey placeholder ring and zero labels until the first statistics arrive.
        setPieChartData(0, 0)
        initListener()

        initData()
    }

    // 设置饼图数据
    private fun setPieChartData(pending: Int, solved: Int) {
        // For example, pending 0 and solved 0 take the placeholder branch, while pending 0 and
        // solved 2 take the real branch and draw a single green ring.
        val empty = pending == 0 && solved == 0
        val entries = ArrayList<PieEntry>().apply {
            if (empty) {
                // With both counts zero, two equal grey placeholder slices keep the ring drawn
                // instead of leaving the chart empty; the labels below still show the real zeros.
                add(PieEntry(1f))
                add(PieEntry(1f))
            } else {
                // For example, pending 3 and solved 1 give a red slice of three quarters and a
                // green slice of one quarter.
                add(PieEntry(pending.toFloat()))
                add(PieEntry(solved.toFloat()))
            }
        }

        val dataSet = PieDataSet(entries, "").apply {
            // Colours pair with entries by position: first slice is pending (red), second is
            // solved (green); the zero placeholder is grey.
            colors = if (empty) arrayListOf("#CCCCCC".toColorInt(), "#CCCCCC".toColorInt())
            else arrayListOf(
                "#FF0033".toColorInt(),
                "#08BE95".toColorInt(),
            )
            // Slice numbers are hidden because the counts are shown in the two text views below
            // the chart.
            setDrawValues(false)
        }

        val pieData = PieData(dataSet)
        mBinding.pcAlarm.data = pieData
        mBinding.pcAlarm.invalidate()
        // The 500 ms animation replays on every update, including each statistics emission.
        mBinding.pcAlarm.animateXY(500, 500)

        mBinding.tvPendingCount.text = String.format(Locale.getDefault(),"待处理    %d", pending)
        mBinding.tvSolvedCount.text = String.format(Locale.getDefault(),"已处理    %d", solved)
    }

    private fun initData() {
        mViewModel.getInspectionData()
        mViewModel.getActionId()
    }

    private fun initListener() {
        // Both tab views share one debounce, so a second tap on either tab within 500 ms is
        // dropped.
        ClickUtils.applyGlobalDebouncing(arrayOf(mBinding.tvAlarmInspection, mBinding.tvAlarmBlackFly), 500L) { view ->
            when (view.id) {
                R.id.tv_alarm_inspection -> {
                    // 防止重复点击
                    if (mBinding.tvAlarmInspection.isSelected) return@applyGlobalDebouncing
                    // The tab flag is set before the data request, whose statistics can arrive
                    // inside this click and are shown only for the selected tab.
                    selectTab(0)
                    mViewModel.getInspectionData()
                    findNavController(R.id.fragment_container).navigate(R.id.inspectionFragment)
                }

                R.id.tv_alarm_black_fly -> {
                    // 防止重复点击
                    if (mBinding.tvAlarmBlackFly.isSelected) return@applyGlobalDebouncing
                    // As with the inspection tab, the flag comes first, because the
                    // statisticUpdate collector redraws the chart only while this tab is selected.
                    selectTab(1)
                    mViewModel.getBlackFlyData()
                    findNavController(R.id.fragment_container).navigate(R.id.blackFlyFragment)
                }
            }
        }

        // 忽略所有的点击事件
        mBinding.tbvTitle.setTvRightOnClickListener {
            // On confirmation, the branch follows the tab flag: the inspection tab sends the AI
            // warning request, and any other state sends the black-fly request.
            showMessageExt(
                message = "是否忽略所有警情??",
                positiveAction = {
                    if (mBinding.tvAlarmInspection.isSelected) {
                        mViewModel.requestHandleAiWarning("")
                    } else mViewModel.requestHandleBlackFlyWarning()
                },
            )
        }

        // 注册返回事件
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back always just closes this screen and skips any fragment back stack in the nav
                // host.
                finish()
            }
        })
    }

    // 事件Tab
    private fun selectTab(index: Int) {
        // Any index other than 0 maps to the black-fly tab, and afterwards exactly one of the two
        // views is selected.
        val viewId = when (index) {
            0 -> R.id.tv_alarm_inspection
            else -> R.id.tv_alarm_black_fly
        }
        mBinding.tvAlarmInspection.isSelected = viewId == R.id.tv_alarm_inspection
        mBinding.tvAlarmBlackFly.isSelected = viewId == R.id.tv_alarm_black_fly
    }

    override fun createObserver() {
        mViewModel.collectMessages()

        // 收集呼吸灯闪烁标志
        lifecycleScope.launch {
            // These coroutines in lifecycleScope run until the activity is destroyed and are not
            // paused while it is stopped.
            mViewModel.shouldBlink.collect { shouldBlink ->
                if (shouldBlink) startBreathingAnimation()
                else stopBreathingAnimation()
            }
        }

        // 收集统计信息更新
        lifecycleScope.launch {
            mViewModel.statisticUpdate.collect {
                // 待处理信息为0时，关闭呼吸灯
                if (it?.pendingCount == 0) {
                    stopBreathingAnimation()
                }
                // 若当前为黑飞页面，则更新饼图数据
                if (mBinding.tvAlarmBlackFly.isSelected && it != null) {
                    setPieChartData(it.pendingCount, it.solvedCount)
                }
            }
        }

        // 收集巡检统计信息
        lifecycleScope.launch {
            mViewModel.inspectionStatisticUpdate.collect {
                // The check is written as "black-fly not selected", so inspection statistics are
                // accepted only while the inspection tab is active. Null values are skipped.
                if (!mBinding.tvAlarmBlackFly.isSelected && it != null) {
                    setPieChartData(it.pendingCount, it.solvedCount)
                }
            }
        }
    }

    // 开启呼吸灯效果
    private fun startBreathingAnimation() {
        // 创建径向渐变背景
        val gradientDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dp2px(5f)
            colors = intArrayOf(
                Color.TRANSPARENT,  // 中心透明
                Color.argb(128, 255, 0, 0),  // 50%透明红色
                Color.RED  // 外圈纯红色
            )
            gradientType = GradientDrawable.RADIAL_GRADIENT
            // This starting radius is replaced on the first animator frame, which sets it to 400.
            gradientRadius = 180f  // 初始大小
        }
        mBinding.viewGlow.background = gradientDrawable

        // 创建呼吸动画
        mAnimator = ValueAnimator.ofFloat(
            400f,  // 初始半径
            200f  // 缩小半径
        ).apply {
            // With REVERSE, one full breath goes 400 to 200 and back to 400, which takes two
            // seconds.
            duration = 1000  // 单程 1 秒
            repeatCount = ValueAnimator.INFINITE  // 无限重复
            repeatMode = ValueAnimator.REVERSE    // 重复会反向
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                val radius = animation.animatedValue as Float
                // The listener changes the same drawable that viewGlow holds, so each frame
                // redraws the glow without setting a new background.
                gradientDrawable.gradientRadius = radius  // 动态改变渐变半径
            }
        }.also {
            it.start()
        }

        mBinding.viewGlow.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // The endless animator would otherwise keep running and hold the drawable and this screen.
        mAnimator?.cancel()
    }

    // 关闭呼吸灯效果
    private fun stopBreathingAnimation() {
        // The animator is cancelled before the background is cleared so that no later frame
        // updates a detached drawable. Setting it to null makes a later stop or onDestroy do
        // nothing.
        mAnimator?.cancel()
        mBinding.viewGlow.visibility = View.GONE
        mBinding.viewGlow.background = null  // 清除背景
        mAnimator = null
    }
}
