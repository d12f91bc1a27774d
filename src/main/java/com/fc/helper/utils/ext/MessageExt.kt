/*
 * Shows a text message to the user as a toast through Toaster.
 */
package com.fc.helper.utils.ext

import com.hjq.toast.Toaster

/**
 * 消息通知展示
 */
fun showMessage(message: String) {
    Toaster.show(message)
}
