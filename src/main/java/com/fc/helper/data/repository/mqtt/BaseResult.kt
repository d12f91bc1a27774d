package com.fc.helper.data.repository.mqtt

/**
 * Outcome of one MQTT call: Success, or Error with the reason.
 */
sealed class BaseResult {
    /**
     * Success carries no data; callers learn only that the call succeeded.
     */
    object Success : BaseResult()
    data class Error(val message: String) : BaseResult()
}
