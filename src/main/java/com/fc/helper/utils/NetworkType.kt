/*
 * Transport carried by a connected status; NONE means neither Wi-Fi nor cellular matched.
 */
package com.fc.helper.utils

enum class NetworkType {
    WIFI, CELLULAR, NONE
}
