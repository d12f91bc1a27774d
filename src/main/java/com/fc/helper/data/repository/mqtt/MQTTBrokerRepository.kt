package com.fc.helper.data.repository.mqtt

import org.eclipse.paho.android.service.MqttAndroidClient

/**
 * The application-wide MQTT connection; the same calls as MqttRepository.
 */
class MQTTBrokerRepository(client: MqttAndroidClient) : MqttRepository(client)
