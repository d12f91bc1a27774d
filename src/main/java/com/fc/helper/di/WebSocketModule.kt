/*
 * Builds the WebSocket stack: a dedicated OkHttpClient with 10-second limits feeds a singleton
 * WebSocketServiceImpl, which also takes the shared dispatchers. The repository then wraps that
 * service.
 */
package com.fc.helper.di

import com.fc.helper.data.datasource.WebSocketService
import com.fc.helper.data.repository.websocket.WebSocketRepository
import com.fc.helper.data.repository.websocket.WebSocketRepositoryImpl
import com.fc.helper.data.repository.websocket.WebSocketServiceImpl
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
object WebSocketModule {

    /**
     * The name keeps this client apart from NetworkModule's unqualified OkHttpClient, and it
     * carries none of the REST interceptors. It is unscoped, but its only consumer here is the
     * singleton service, so it is built once.
     */
    @Provides
    @Named("WebSocketOkHttpClient")
    fun provideWebSocketOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)  // 连接超时
            .readTimeout(10, TimeUnit.SECONDS)     // 读取超时
            .writeTimeout(10, TimeUnit.SECONDS)    // 写入超时
            .build()
    }

    @Provides
    @Singleton
    fun provideWebSocketClient(
        @Named("WebSocketOkHttpClient") okHttpClient: OkHttpClient,
        dispatcher: ICoroutinesDispatcher
    ): WebSocketService = WebSocketServiceImpl(okHttpClient, dispatcher)

    @Provides
    @Singleton
    fun provideWebSocketRepository(
        webSocketClient: WebSocketService
    ): WebSocketRepository = WebSocketRepositoryImpl(webSocketClient)
}
