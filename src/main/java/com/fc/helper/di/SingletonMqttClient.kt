/*
 * Dagger qualifier for the singleton-scoped MqttAndroidClient made in MqttModule.
 */
package com.fc.helper.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SingletonMqttClient
