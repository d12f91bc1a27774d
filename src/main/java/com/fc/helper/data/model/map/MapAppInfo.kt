/*
 * Pairs a package name and tip message with a callback taking a Context and HisLocationBean.
 */
package com.fc.helper.data.model.map

import android.content.Context

data class MapAppInfo(
        val packageName: String,
        val tipMessage: String,
        val navAction: (context: Context,location: HisLocationBean) -> Unit
)
