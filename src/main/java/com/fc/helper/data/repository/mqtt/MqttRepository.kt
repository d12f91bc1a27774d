package com.fc.helper.data.repository.mqtt

import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * Suspending wrapper over paho's MqttAndroidClient: each call ends in BaseResult.Success or
 * BaseResult.Error with the failure's message.
 */
open class MqttRepository(private val client: MqttAndroidClient) {

    suspend fun connect(): BaseResult = call { listener ->
        val options = MqttConnectOptions().apply {
            // With a clean session the broker keeps no subscriptions, so topics must be subscribed
            // again after every connect, including an automatic reconnect.
            isCleanSession = true
            isAutomaticReconnect = true
        }
        client.connect(options, null, listener)
    }

    /**
     * QoS 1 means at least once delivery, so the same message may arrive twice.
     */
    suspend fun subscribe(topic: String): BaseResult = call { listener ->
        client.subscribe(topic, 1, null, listener)
    }

    /**
     * Published at QoS 1, so the broker may receive duplicates.
     */
    suspend fun publish(topic: String, message: String): BaseResult = call { listener ->
        client.publish(topic, MqttMessage(message.toByteArray()).apply { qos = 1 }, null, listener)
    }

    suspend fun unsubscribe(topic: String): BaseResult = call { listener ->
        client.unsubscribe(topic, null, listener)
    }

    suspend fun disconnect(): BaseResult = call { listener ->
        client.disconnect(null, listener)
    }

    /**
     * Delivered messages post Unit, arrived messages their payload text, a lost connection its
     * reason.
     */
    fun setMessageCallback(
        messageDeliver: MutableLiveData<Unit>,
        messageArrived: MutableLiveData<String>,
        connectionLost: MutableLiveData<String>
    ) {
        client.setCallback(object : MqttCallback {
            override fun connectionLost(cause: Throwable?) {
                // The callbacks run off the main thread, so postValue is used. Several posts
                // before the main thread runs keep only the last value.
                connectionLost.postValue(cause?.message ?: "")
            }

            override fun messageArrived(topic: String?, message: MqttMessage?) {
                // The payload arrives as text; a null message posts an empty string.
                messageArrived.postValue(message?.toString() ?: "")
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
                messageDeliver.postValue(Unit)
            }
        })
    }

    /**
     * Resumes at most once. The isActive checks stop a second resume after cancellation, or when
     * both the listener and a thrown exception report. Cancelling does not stop the MQTT operation
     * itself.
     */
    private suspend fun call(action: (IMqttActionListener) -> Unit): BaseResult =
        suspendCancellableCoroutine { continuation ->
            val listener = object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    if (continuation.isActive) continuation.resume(BaseResult.Success)
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    if (continuation.isActive) continuation.resume(BaseResult.Error(exception?.message ?: "MQTT error"))
                }
            }
            // An exception thrown while starting the operation becomes Error instead of escaping
            // to the caller.
            try {
                action(listener)
            } catch (e: Exception) {
                if (continuation.isActive) continuation.resume(BaseResult.Error(e.message ?: "MQTT error"))
            }
        }
}
