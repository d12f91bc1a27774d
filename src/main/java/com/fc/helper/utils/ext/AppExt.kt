/*
 * Extension functions that let activities and fragments open MaterialDialog popups: messages, text
 * input, a date picker, a QR code and a loading indicator. Most dialogs are bound to a lifecycle
 * owner, which the library uses to dismiss them when that owner is destroyed. The loading dialog
 * is shared state: each show call stores the dialog and stamps showTime, and each dismiss call
 * reads both. A dismiss that comes soon after a show is delayed until the minimum display time has
 * passed, then runs on the main thread.
 */
package com.fc.helper.utils.ext

import android.text.InputType
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.datetime.datePicker
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.fc.helper.R
import com.fc.helper.utils.ExecutorUtil
import com.fc.helper.utils.MakeQRCodeUtil
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

/**
 * One loader is shared by every activity and fragment here, so only one can be open at a time. It
 * is built once and reused by its activity until a dismiss call sets it back to null.
 */
private var loadingDialog: MaterialDialog? = null

/**
 * Minimum time in milliseconds the loader stays visible. A dismiss that comes 30 ms after a show
 * is put off for the remaining 70 ms.
 */
private const val showLoaderTime: Int = 100
/**
 * Time in milliseconds of the latest show call, from either show variant. It starts at 0, so a
 * dismiss before any show sees a huge elapsed time and closes the dialog at once.
 */
private var showTime: Long = 0L

/**
 * 显示消息对话框
 * @param message 消息体
 * @param title 标题
 * @param positiveButtonText 右侧按钮
 * @param positiveAction 右侧按钮点击事件,默认空实现
 * @param negativeButtonText 左侧按钮
 * @param negativeAction 左侧按钮点击事件,默认空实现
 * @param cancelable 是否可关闭
 * @param buttonColor 按钮颜色,默认黑色
 */
fun AppCompatActivity.showMessageExt(
    message: String,
    title: String = "",
    positiveButtonText: String = "确定",
    positiveAction: () -> Unit = {},
    negativeButtonText: String = "",
    negativeAction: () -> Unit = {},
    cancelable: Boolean = true,
    buttonColor: Int = ContextCompat.getColor(this, R.color.black)
) {
    // The dialog is bound to the activity, so the library dismisses it when the activity is
    // destroyed.
    val dialog = MaterialDialog(this).cancelable(cancelable).lifecycleOwner(this)
    // With an empty title the dialog has no title row, only the message.
    if (title.isNotEmpty()) {
        dialog.title(null, title)
    }
    dialog.message(null, message)
    // The positive button is always added. The library's default auto-dismiss closes the dialog on
    // any button click, so the actions do not need to close it.
    dialog.positiveButton(text = positiveButtonText) {
        positiveAction.invoke()
    }
    // The default empty text gives a dialog with one button.
    if (negativeButtonText.isNotEmpty()) {
        dialog.negativeButton(text = negativeButtonText) {
            negativeAction.invoke()
        }
    }
    dialog.getActionButton(WhichButton.POSITIVE).updateTextColor(buttonColor)
    dialog.getActionButton(WhichButton.NEGATIVE).updateTextColor(buttonColor)
    dialog.show()
}

/**
 * Same as the activity version, but it is always cancelable and bound to viewLifecycleOwner. It
 * must be called while the fragment is attached and has a view, because the default color calls
 * requireContext().
 */
fun Fragment.showMessageExt(
    message: String,
    title: String = "",
    positiveButtonText: String = "确定",
    positiveAction: () -> Unit = {},
    negativeButtonText: String = "",
    negativeAction: () -> Unit = {},
    buttonColor: Int = ContextCompat.getColor(requireContext(), R.color.black)
) {
    // With no host activity the call does nothing.
    if (activity != null) {
        val dialog = activity?.let {
            MaterialDialog(it).cancelable(true).lifecycleOwner(viewLifecycleOwner)
        } ?: return
        if (title.isNotEmpty()) {
            dialog.title(null, title)
        }
        dialog.message(null, message)
        dialog.positiveButton(text = positiveButtonText) {
            positiveAction.invoke()
        }
        if (negativeButtonText.isNotEmpty()) {
            dialog.negativeButton(text = negativeButtonText) {
                negativeAction.invoke()
            }
        }
        dialog.getActionButton(WhichButton.POSITIVE).updateTextColor(buttonColor)
        dialog.getActionButton(WhichButton.NEGATIVE).updateTextColor(buttonColor)
        dialog.show()
    }
}

/**
 * 显示输入对话框
 * @param message 消息体
 * @param hint 提示
 * @param positiveButtonText 右侧按钮
 * @param positiveAction 右侧按钮点击事件,默认空实现
 * @param negativeButtonText 左侧按钮
 */
fun AppCompatActivity.showInputExt(
    message: String = "",
    hint: String = "",
    positiveButtonText: String = "确定",
    positiveAction: (String) -> Unit = {},
    negativeButtonText: String = "取消"
) {
    // Multi-line text input, prefilled with message. allowEmpty=false keeps the positive button
    // disabled while the field is empty. The input callback passes the typed text to
    // positiveAction when the positive button is pressed.
    MaterialDialog(this).cancelable(true)
        .input(
            hintRes = null,
            hint = hint,
            prefillRes = null,
            prefill = message,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
            maxLength = null,
            allowEmpty = false
        ) { dialog, text ->
            positiveAction.invoke(text.toString())
        }
        .lifecycleOwner(this)
        .positiveButton(null, positiveButtonText, null)
        .negativeButton(null, negativeButtonText, null)
        .show()
}

/**
 * 显示输入对话框
 * @param message 消息体
 * @param hint 提示
 * @param title 标题
 * @param positiveButtonText 右侧按钮
 * @param positiveAction 右侧按钮点击事件,返回true时关闭对话框
 * @param negativeButtonText 左侧按钮
 */
fun DialogFragment.showInputExt(
    message: String = "",
    hint: String = "",
    title: String = "",
    positiveButtonText: String = "确定",
    positiveAction: (String) -> Boolean = { true },
    negativeButtonText: String = "取消"
) {
    // noAutoDismiss keeps the dialog open after any button click, so the button handlers below
    // decide when it closes. The input callback is empty because the positive handler reads the
    // field itself.
    val dialog = MaterialDialog(requireContext()).cancelable(true)
        .input(
            hintRes = null,
            hint = hint,
            prefillRes = null,
            prefill = message,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
            maxLength = null,
            allowEmpty = false
        ) { dialog, text ->

        }
        .lifecycleOwner(this)
        .noAutoDismiss()

    if (title.isNotEmpty()) {
        dialog.title(null, title)
    }
    dialog.positiveButton(null, positiveButtonText) {
        // The text is trimmed, and a null field becomes an empty string.
        val text = it.getInputField().text?.toString()?.trim() ?: ""
        // The dialog closes only when positiveAction returns true. Returning false, for example on
        // invalid input, keeps it open with the text kept.
        if (positiveAction.invoke(text))
            dialog.dismiss()
    }
    // Without this, noAutoDismiss would leave the dialog open when the negative button is pressed.
    dialog.negativeButton(null, negativeButtonText) {
        dialog.dismiss()
    }
    dialog.show()
}

/**
 * 显示日期选择器
 */
fun AppCompatActivity.showDatePicker(selectDate: (selectDate: Calendar) -> Unit) {
    val dialog = MaterialDialog(this).cancelable(true).lifecycleOwner(this)
    // The nulls leave the minimum, maximum and starting date to the library defaults. The chosen
    // date is passed to the callback as a Calendar.
    dialog.datePicker(null, null, null, false) { _, date ->
        selectDate.invoke(date)
    }
    dialog.show()
}

/**
 * 显示二维码弹窗
 * @param qrCode 二维码字符串
 * @param title 弹窗标题
 * @param positiveButtonText 右按钮
 * @param positiveAction 右按钮事件
 * @param negativeButtonText 左按钮
 * @param negativeAction 左按钮事件
 */
fun AppCompatActivity.showQRCodeDialog(
    qrCode: String,
    title: String = "",
    positiveButtonText: String = "确定",
    positiveAction: () -> Unit = {},
    negativeButtonText: String = "取消",
    negativeAction: () -> Unit = {},
) {
    val dialog = this.run {
        MaterialDialog(this).cancelable(true).lifecycleOwner(this)
    }
    if (title.isNotEmpty())
        dialog.title(null, title)
    // The view is inflated without a parent; customView attaches it to the dialog.
    val view =
        dialog.layoutInflater.inflate(R.layout.layout_custom_qrcode_dialog_view, null)
    val qrCodeImage = view.findViewById<ImageView>(R.id.iv_qr_code)
    // A view just inflated is not laid out yet, so the code is rendered at 500 by 500 as in the
    // fragment version.
    qrCodeImage.setImageBitmap(MakeQRCodeUtil.makeQRImage(qrCode, 500, 500))
    dialog.customView(view = view)
    dialog.show()
}

/**
 * 显示Fragment二维码弹窗
 * @param qrCode 二维码字符串
 * @param title 弹窗标题
 */
fun Fragment.showQRCodeDialog(qrCode: String, title: String = "") {
    // Fragment version: the dialog is bound to the view lifecycle. The code is drawn by the
    // makeQRImage overload that also takes a bitmap, loaded from R.mipmap.ic_launcher_logo.
    val dialog = MaterialDialog(
        requireContext(),
    ).cancelable(true).lifecycleOwner(viewLifecycleOwner)
    if (title.isNotEmpty())
        dialog.title(null, title)
    val view =
        dialog.layoutInflater.inflate(R.layout.layout_custom_qrcode_dialog_view, null)
    val qrCodeImage = view.findViewById<ImageView>(R.id.iv_qr_code)
    qrCodeImage.setImageBitmap(
        MakeQRCodeUtil.makeQRImage(
            MakeQRCodeUtil.gainBitmap(requireContext(), R.mipmap.ic_launcher_logo),
            qrCode,
            500,
            500
        )
    )
    dialog.customView(view = view)
    dialog.show()
}

/**
 * 显示加载Dialog
 */
fun AppCompatActivity.showLoadingExt(message: String = "请求网络中") {
    // Nothing is shown for an activity that is finishing.
    if (!this.isFinishing) {
        // The message is only applied when the dialog is created. A call while one of this
        // activity already exists keeps the earlier text; one left by another screen is replaced.
        if (loadingDialog?.windowContext != this) {
            this.run {
                // Back can cancel the loader, but touching outside it cannot.
                loadingDialog = MaterialDialog(this)
                    .cancelable(true)
                    .cancelOnTouchOutside(false)
                    .cornerRadius(12f)
                    .customView(R.layout.layout_custom_progress_dialog_view)
                    .lifecycleOwner(this)
                // Writes the message into the progress layout's text view. This runs only when a
                // new dialog is built.
                loadingDialog.let {
                    it?.getCustomView()?.let { view ->
                        view.findViewById<TextView>(R.id.loading_tips).text = message
                    }
                }
            }
        }
        // showTime is stamped again on every show, even when the dialog is reused. Pending delayed
        // dismisses compare against this value.
        showTime = System.currentTimeMillis()
        // Any exception from show is swallowed, and loadingDialog is kept.
        try {
            loadingDialog?.show()
        } catch (e: Exception) {
        }
    }
}

/**
 * 显示Fragment加载Dialog
 */
fun Fragment.showLoadingExt(message: String = "请求网络中") {
    val activity = this.activity
    // Same as the activity version, but bound to the fragment itself. show is not wrapped in try.
    if (activity != null && !activity.isFinishing) {
        // The check compares against the host activity, so fragments of one activity share one
        // loader.
        if (loadingDialog?.windowContext != activity) {
            activity.run {
                loadingDialog = MaterialDialog(this)
                    .cancelable(true)
                    .cancelOnTouchOutside(false)
                    .cornerRadius(12f)
                    .customView(R.layout.layout_custom_progress_dialog_view)
                    .lifecycleOwner(this@showLoadingExt)
                loadingDialog?.getCustomView()?.let { view ->
                    view.findViewById<TextView>(R.id.loading_tips).text = message
                }
            }
        }
        showTime = System.currentTimeMillis()
        loadingDialog?.show()
    }
}

/**
 * 取消等待Dialog
 */
fun AppCompatActivity.dismissLoadingExt() {
    // Time in milliseconds since the latest show of either variant.
    val msgTimeCounter = System.currentTimeMillis() - showTime
    if (msgTimeCounter < showLoaderTime) {
        //当相差时间小于加载框动画加载时间时，延迟取消加载框
        val timer = Timer()
        // Runs on the main thread, and only if no show came in between, whose loader stays up.
        val shownAt = showTime
        val timerTask = object : TimerTask() {
            override fun run() = ExecutorUtil.mainThread {
                // A different showTime means a show came after this dismiss was scheduled, so this
                // timer leaves the loader open.
                if (showTime != shownAt) return@mainThread
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        }
        // The delay is the minimum time minus the elapsed time, measured again here. Shown at 1000
        // and dismissed at 1030, the timer fires about 70 ms later.
        timer.schedule(timerTask, showLoaderTime - (System.currentTimeMillis() - showTime))
    } else {
        // Clearing the reference makes the next show build a new dialog.
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}

/**
 * 取消等待Dialog
 */
fun Fragment.dismissLoadingExt() {
    // Uses the same shared fields as the activity version, so a fragment can close a loader opened
    // by its activity, and the reverse.
    val msgTimeCounter = System.currentTimeMillis() - showTime
    if (msgTimeCounter < showLoaderTime) {
        //当相差时间小于加载框动画加载时间时，延迟取消加载框
        val timer = Timer()
        val shownAt = showTime
        val timerTask = object : TimerTask() {
            override fun run() = ExecutorUtil.mainThread {
                if (showTime != shownAt) return@mainThread
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        }
        // As in the activity version, the delay is whatever remains of the minimum time at this
        // moment.
        timer.schedule(timerTask, showLoaderTime - (System.currentTimeMillis() - showTime))
    } else {
        // The minimum time has passed, so the loader is closed at once on the calling thread.
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
