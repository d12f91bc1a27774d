/*
 * Home tab fragment with three tiles that open the screen alarm devices, the task list and task
 * creation, plus a pending-task badge and a pulsing red glow driven by the activity's
 * MainViewModel. createObserver collects taskNumber and shouldBlink, and onResume re-reads
 * shouldBlink so the glow matches the current state. The task list is fetched on lazy load and
 * each time the fragment is shown again after being hidden. At most one animator lives in
 * mAnimator; it is cancelled before a restart, when stopped and when the view is destroyed.
 */
package com.fc.helper.ui.home.task

import android.Manifest
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import com.fc.helper.R
import com.fc.helper.databinding.FragmentTaskBinding
import com.fc.helper.ui.alarm.AlarmDeviceActivity
import com.fc.helper.ui.home.MainViewModel
import com.fc.helper.ui.task.TaskActivity
import com.fc.helper.ui.task.create.TaskCreateActivity
import com.fc.helper.utils.dp2px
import com.fc.helper.utils.ext.addClickStretchEffect
import com.hjq.toast.Toaster
import com.permissionx.guolindev.PermissionX
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TaskFragment : Hilt_TaskFragment<FragmentTaskBinding>(){
    /**
     * Holds the single breathing animator, replaced on every start and nulled on stop.
     */
    private var mAnimator: ValueAnimator? = null
    /**
     * Activity-scoped, so this tab reads the same taskNumber and shouldBlink state as other
     * screens of the activity.
     */
    private val mMainViewModel by activityViewModels<MainViewModel>()
    override fun layoutId(): Int {
        return R.layout.fragment_task
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.apply {
            viewScreenAlarmLayout.addClickStretchEffect()
            viewTaskLayout.addClickStretchEffect()
            viewCreateTaskLayout.addClickStretchEffect()
        }
    }

    override fun initData() {
        // The 1500 ms global debounce drops a second tap on any of these tiles inside that window,
        // so a double tap cannot open two activities.
        ClickUtils.applyGlobalDebouncing(
            arrayOf(
                mBinding.viewScreenAlarmLayout, mBinding.viewTaskLayout, mBinding.viewCreateTaskLayout
            ), 1500
        ) {
            when (it?.id) {
                R.id.view_screen_alarm_layout -> {
                    AlarmDeviceActivity.start(requireContext())

                }
                R.id.view_task_layout -> {
                    TaskActivity.start(requireContext())
                }

                R.id.view_create_task_layout -> {
                    // Task creation opens only from the grant callback; a denial shows a toast
                    // instead.
                    requestLocationPermission {
                        TaskCreateActivity.start(requireContext())

                    }

                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads the current value directly so a view recreated after onDestroyView gets its glow
        // back.
        if (mMainViewModel.shouldBlink.value) {
            startBreathingAnimation()
        } else {
            stopBreathingAnimation()
        }
    }

    override fun lazyLoadData() {
        mMainViewModel.getTaskList()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Refetches each time the tab becomes visible again, so counts stay current after
            // other screens change tasks.
            mMainViewModel.getTaskList()
        }
    }

    override fun createObserver() {
        lifecycleScope.launch {
            mMainViewModel.taskNumber.collect { pendingCount ->
                mBinding.tvTaskPendingNum.visibility =
                    if (pendingCount == 0) View.GONE else View.VISIBLE
                mBinding.tvTaskPendingNum.text = pendingCount.toString()

            }
        }
        lifecycleScope.launch {
            mMainViewModel.shouldBlink.collect { shouldBlink ->
                if (shouldBlink) {
                    startBreathingAnimation()
                } else {
                    stopBreathingAnimation()
                }
            }
        }


    }

    /**
     * Shows viewBlink with an endlessly pulsing red radial glow.
     */
    private fun startBreathingAnimation() {
        // Cancelling first keeps repeated true emissions and onResume calls from stacking
        // animators on one view.
        mAnimator?.cancel()
        val gradientDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dp2px(5f)
            colors = intArrayOf(
                Color.TRANSPARENT,           // transparent
                Color.argb(128,255, 0, 0),       // half-transparent red
                Color.RED                    // red
            )
            gradientType = GradientDrawable.RADIAL_GRADIENT
            // Starting radius only; the animator sets it to 400 on its first frame.
            gradientRadius = 180f
        }
        mBinding.viewBlink.background = gradientDrawable

        // The radius goes from 400 to 200 in one second, then REVERSE brings it back, so one full
        // breath takes two seconds and repeats forever.
        val valueAnimator = ValueAnimator.ofFloat(400f, 200f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                gradientDrawable.gradientRadius = it.animatedValue as Float
            }
        }
        valueAnimator.start()
        mAnimator = valueAnimator
        mBinding.viewBlink.visibility = View.VISIBLE

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The endless animator would otherwise keep running and hold the destroyed view's drawable;
        // onResume starts it again on a new view.
        mAnimator?.cancel()
    }

    private fun stopBreathingAnimation() {
        mAnimator?.cancel()
        mBinding.viewBlink.visibility = View.GONE
        // Dropping the drawable leaves nothing referencing the cancelled animator's gradient.
        mBinding.viewBlink.background = null
        mAnimator = null
    }
    private fun requestLocationPermission(callback: () -> Unit) {
        // allGranted needs all three permissions, so refusing only the microphone still blocks
        // task creation and shows the location toast.
        PermissionX.init(this).permissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO
        ).request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                callback()
            } else {
                Toaster.show("请允许定位权限")
            }
        }
    }
}
