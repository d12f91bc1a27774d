/*
 * Runs each MqttRepository call in a coroutine on the given lifecycle scope, and reports the
 * result through a success LiveData and an error LiveData for each operation. connectToServer sets
 * a flag that the loop in setMqttLocation reads, and disconnectFromServer clears it. Because of
 * this, setMqttLocation must be called after connectToServer, or its loop ends at once. The loop
 * publishes mLatitude and mLongitude, which callers may change between ticks.
 */
package com.fc.helper.ui.common

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MutableLiveData
import com.fc.helper.data.repository.mqtt.BaseResult
import com.fc.helper.data.repository.mqtt.MqttRepository
import com.fc.helper.utils.DeviceUtils
import com.fc.helper.utils.localUserInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MQTTSharedHelper(
    private val mqttBrokerRepository: MqttRepository,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) {


    /**
     * Starts as null, so observers see null until a connect succeeds and sets Unit.
     */
    val connectRespond: MutableLiveData<Unit?> = MutableLiveData(null)
    val connectError: MutableLiveData<String> = MutableLiveData()

    val subscribeRespond: MutableLiveData<Unit> = MutableLiveData()
    val subscribeError: MutableLiveData<String> = MutableLiveData()

    val publishRespond: MutableLiveData<Unit> = MutableLiveData()
    val publishError: MutableLiveData<String> = MutableLiveData()

    val unsubscribeRespond: MutableLiveData<Unit> = MutableLiveData()
    val unsubscribeError: MutableLiveData<String> = MutableLiveData()

    val disconnectRespond: MutableLiveData<Unit> = MutableLiveData()
    val disconnectError: MutableLiveData<String> = MutableLiveData()

    val messageDeliver: MutableLiveData<Unit> = MutableLiveData()
    val connectionLost: MutableLiveData<String> = MutableLiveData()
    val messageArrived: MutableLiveData<String> = MutableLiveData()


    /**
     * Built once, when the helper is constructed, from the device IMEI. It is the default topic
     * for subscribe and unsubscribe, and the target of every location message.
     */
    private val mTopic = "thing/product/${DeviceUtils.getDeviceIMEI()}/osd"

    val THING_FLY_REDFLAG = "thing/product/fly_record"

    public var mLatitude = 0.0
    public var mLongitude = 0.0

    /**
     * Read at each pass of the setMqttLocation loop. connectToServer sets it to true and
     * disconnectFromServer sets it to false.
     */
    private var isSendMessage = false

    fun connectToServer() {

        // Set before the connect result arrives, so a location loop started right after this call
        // still runs if the connection then fails.
        isSendMessage = true

        lifecycleCoroutineScope.launch {

            when (val result = mqttBrokerRepository.connect()) {
                is BaseResult.Success -> {
                    connectRespond.value = Unit
                }

                is BaseResult.Error -> {
                    connectError.value = result.message
                }
            }

        }

    }

    fun subscribeToTopic(topic: String = mTopic) {

        lifecycleCoroutineScope.launch {

            // Because of this wait, a subscribe launched right after connectToServer is sent 800
            // ms later rather than at once.
            delay(800)

            when (val result = mqttBrokerRepository.subscribe(topic)) {
                is BaseResult.Success -> {
                    subscribeRespond.value = Unit
                }

                is BaseResult.Error -> {
                    subscribeError.value = result.message
                }
            }
        }
    }

    fun publishMessage(topic: String, message: String) {

        lifecycleCoroutineScope.launch {

            when (val result = mqttBrokerRepository.publish(topic, message)) {
                is BaseResult.Success -> {
                    publishRespond.value = Unit
                }

                is BaseResult.Error -> {
                    publishError.value = result.message
                }
            }

        }
    }

    fun unsubscribeFromTopic(topic: String = mTopic) {

        lifecycleCoroutineScope.launch {

            when (val result = mqttBrokerRepository.unsubscribe(topic)) {
                is BaseResult.Success -> {
                    unsubscribeRespond.value = Unit
                }

                is BaseResult.Error -> {
                    unsubscribeError.value = result.message
                }
            }

        }
    }

    fun disconnectFromServer() {

        // Cleared before the disconnect coroutine runs. The location loop stops only when it next
        // checks the flag, so it may send one more message.
        isSendMessage = false

        lifecycleCoroutineScope.launch {

            when (val result = mqttBrokerRepository.disconnect()) {
                is BaseResult.Success -> {
                    disconnectRespond.value = Unit
                }

                is BaseResult.Error -> {
                    disconnectError.value = result.message
                }
            }

        }
    }


    fun setMessageCallback() {
        lifecycleCoroutineScope.launch {
            // The repository receives these three LiveData objects directly; no method in this
            // helper sets them.
            mqttBrokerRepository.setMessageCallback(messageDeliver, messageArrived, connectionLost)
        }
    }


    fun setMqttLocation() {

        lifecycleCoroutineScope.launch {

            // The flag is checked only at the top of each pass, so the loop ends within about one
            // second of being cleared. Each publish result is ignored, so a failed send neither
            // stops the loop nor reaches publishError.
            while (isSendMessage) {

                // Both coordinates are read again on every pass, so setting mLatitude to 31.2
                // appears as "latitude":31.2 in the next message. Only sn is quoted; uid,
                // coordinates and platform go out as bare JSON values.
                val message = """
                    {
                        "data":{
                            "uid":${localUserInfo.mUId},
                            "latitude":$mLatitude,
                            "longitude":$mLongitude,
                            "sn":"${DeviceUtils.getDeviceIMEI()}",
                            "platform":1015
                        }
                    }
                """.trimIndent()

                mqttBrokerRepository.publish(mTopic, message)

                // Gives one location message per second for as long as the flag stays set.
                delay(1000)

            }
        }

    }
}
