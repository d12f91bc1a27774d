/*
 * Dagger qualifier for the unscoped MqttAndroidClient binding made in ActivityMqttModule.
 */
package com.fc.helper.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ActivityMqttClient
