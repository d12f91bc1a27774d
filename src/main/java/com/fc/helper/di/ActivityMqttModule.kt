/*
 * Builds an MQTT client against ApiURL.BASE_MQTT_URL and wraps it in an MqttRepository. Neither
 * provider is scoped, so each injection gets a new client and a new repository.
 */
package com.fc.helper.di

import android.content.Context
import com.fc.helper.data.datasource.remote.ApiURL
import com.fc.helper.data.repository.mqtt.MqttRepository
import dagger.Module
import dagger.Provides
import java.util.Random
import org.eclipse.paho.android.service.MqttAndroidClient

@Module
object ActivityMqttModule {
    @Provides
    @ActivityMqttClient
    fun provideMQTTClient(context: Context): MqttAndroidClient {
        return MqttAndroidClient(
            context,
            ApiURL.BASE_MQTT_URL,
            "client_" + Random().nextInt()
        )
    }

    @Provides
    fun provideMqttRepository(
        @ActivityMqttClient client: MqttAndroidClient
    ): MqttRepository {
        return MqttRepository(
            client
        )
    }
}
