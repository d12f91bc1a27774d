/*
 * Singleton counterpart of ActivityMqttModule: one MqttAndroidClient is built on the Application
 * and qualified with SingletonMqttClient. One MQTTBrokerRepository shares that client for the
 * component's lifetime.
 */
package com.fc.helper.di

import android.app.Application
import com.fc.helper.data.datasource.remote.ApiURL
import com.fc.helper.data.repository.mqtt.MQTTBrokerRepository
import dagger.Module
import dagger.Provides
import java.util.Random
import javax.inject.Singleton
import org.eclipse.paho.android.service.MqttAndroidClient

@Module
object MqttModule {

    @Singleton
    @Provides
    @SingletonMqttClient
    fun provideMQTTClient(
        application: Application
    ): MqttAndroidClient {
        // Because this client outlives every screen, it is built on the Application context rather
        // than an Activity's.
        return MqttAndroidClient(
            application,
            ApiURL.BASE_MQTT_URL,
            "client_" + Random().nextInt()
        )
    }

    /**
     * 提供 MQTT 仓库
     */
    @Provides
    @Singleton
    fun provideMQTTBrokerRepository(
        @SingletonMqttClient mqttAndroidClient: MqttAndroidClient
    ): MQTTBrokerRepository {
        return MQTTBrokerRepository(
            mqttAndroidClient
        )
    }
}
