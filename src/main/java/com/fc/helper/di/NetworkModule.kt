/*
 * Assembles the REST stack: four interceptors go into one singleton OkHttpClient, which, with the
 * Gson converter and base URL, builds Retrofit and then ApiService. On each request the network
 * check runs first, then headers are added and the call is logged. Before the response is
 * returned, it is checked for the errcode that sends the user to login. The interceptor providers
 * are unscoped, but the client that consumes them is a singleton, so each interceptor is built
 * once.
 */
package com.fc.helper.di

import com.fc.helper.App
import com.fc.helper.annotation.HeaderInterceptor
import com.fc.helper.annotation.NoNetworkException
import com.fc.helper.annotation.NoNetworkInterceptor
import com.fc.helper.annotation.TokenInterceptor
import com.fc.helper.data.datasource.remote.ApiService
import com.fc.helper.data.datasource.remote.ApiURL
import com.fc.helper.utils.ActivityManagerUtils
import com.fc.helper.utils.DeviceUtils
import com.fc.helper.utils.ExecutorUtil
import com.fc.helper.utils.TimberHttpLogger
import com.fc.helper.utils.ext.isNetworkAvailable
import com.fc.helper.utils.localUserInfo
import dagger.Module
import dagger.Provides
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * Provides the HTTP stack; the three Interceptor providers share a type and are told apart by their
 * qualifiers, which provideOkHttpClient's parameters name.
 */
@Module
object NetworkModule {

    /**
     * This unqualified String binding is Retrofit's base URL, so any other unqualified String
     * provider in the same component would clash with it.
     */
    @Provides
    @Singleton
    fun provideBaseURL(): String = ApiURL.BASE_URL


    /**
     * 日志拦截器
     */
    @Provides
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor(TimberHttpLogger()).apply {
            // BODY logs the headers and the full bodies of every request and response.
            level = HttpLoggingInterceptor.Level.BODY
        }

    /**
     * 添加头部参数拦截器
     */
    @Provides
    @HeaderInterceptor
    fun provideHeaderInterceptor(): Interceptor = Interceptor { chain ->
        var builder = chain.request().newBuilder()
            .header("Accept", "application/json;charset=UTF-8")
            .header("Content-Type", "application/json;charset=UTF-8")
            .header("os", "android ${DeviceUtils.getDeviceVersion()}")
            .header("imei", DeviceUtils.getDeviceIMEI())
            .header("version", "2.1.0")
            .header("name", "${DeviceUtils.getDeviceBrand()} ${DeviceUtils.getDeviceModel()}")
            .header("platform", "1015")
        // An empty token skips the header, so calls made without a stored token send no token at
        // all.
        val token = localUserInfo.mToken
        if (token.isNotEmpty()) {
            builder = builder.header("token", token)
        }
        val request = builder.build()
        chain.proceed(request)
    }

    /**
     *
     * 添加token拦截器
     */
    @Provides
    @TokenInterceptor
    fun provideTokenInterceptor(): Interceptor =
        Interceptor { chain ->
            //chain.proceed(request) 发起 HTTP 请求 并获取服务器的响应response
            val response = chain.proceed(chain.request())
            // Peeks at the body without consuming it: request(Long.MAX_VALUE) buffers the whole
            // source, and reading a clone of the buffer leaves the bytes for Retrofit to read
            // later. A null body yields an empty string.
            val responseString = response.body?.source()?.let { responseBody ->
                responseBody.request(Long.MAX_VALUE)
                responseBody.buffer.clone().readString(StandardCharsets.UTF_8)
            }.orEmpty()
            try {
                // An empty, non-JSON or errcode-less body makes JSONObject or getInt throw, and
                // the catch swallows it. So only a JSON body whose errcode is exactly 10000
                // schedules the login jump, passed 2000 to ExecutorUtil.mainThread. Either way the
                // response goes on unchanged.
                if (JSONObject(responseString).getInt("errcode") == 10000) {
                    // 在主线程跳转到登录界面
                    ExecutorUtil.mainThread(2000) {
                        ActivityManagerUtils.turnToLogin()
                    }
                }
            } catch (e: Exception) {
            }
            response
        }

    /**
     * 添加是否有网络的拦截器
     */
    @Provides
    @NoNetworkInterceptor
    fun provideNoNetworkInterceptor(): Interceptor = Interceptor { chain ->
        if (!App.instance.isNetworkAvailable()) {
            Timber.e("网络不可用，请检查连接")
            // Throwing here aborts the call before the later interceptors run or any connection is
            // attempted.
            throw NoNetworkException("网络不可用，请检查连接")
        }
        chain.proceed(chain.request())
    }

    /**
     * 构建 OkHttpClient
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
            loggingInterceptor: HttpLoggingInterceptor,
            @HeaderInterceptor headerInterceptor: Interceptor,
            @TokenInterceptor tokenInterceptor: Interceptor,
            @NoNetworkInterceptor noNetworkInterceptor: Interceptor
    ): OkHttpClient {

        // One 40-second value feeds all four limits. callTimeout spans the whole call, so a 30 s
        // connect followed by a 30 s read still fails at 40 s in total.
        val timeoutSecond = 40L
        return OkHttpClient.Builder()
            .callTimeout(timeoutSecond, TimeUnit.SECONDS) // 添加一个全面的超时时间
            .connectTimeout(timeoutSecond, TimeUnit.SECONDS)  // 连接超时
            .readTimeout(timeoutSecond, TimeUnit.SECONDS)     // 读取超时
            .writeTimeout(timeoutSecond, TimeUnit.SECONDS)    // 写入超时
            .addInterceptor(noNetworkInterceptor)
            // 先添加 header 拦截器
            .addInterceptor(headerInterceptor)
            // 再设置 loggingInterceptor
            .addInterceptor(loggingInterceptor)
            // 再设置 tokenInterceptor
            .addInterceptor(tokenInterceptor)
            .build()
    }

    @Provides
    @Singleton
    fun provideConverterFactory(): Converter.Factory = GsonConverterFactory.create()

    /**
     * Retrofit.Builder.baseUrl throws if a URL with a path does not end in a slash, so BASE_URL
     * must keep its trailing slash.
     */
    @Provides
    @Singleton
    fun provideRetrofitClient(
        baseUrl: String,
        okHttpClient: OkHttpClient,
        converterFactory: Converter.Factory
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
    }

    /**
     * retrofit.create returns a dynamic proxy of ApiService, and the singleton scope keeps one
     * proxy for the whole component.
     */
    @Provides
    @Singleton
    fun provideRestApiService(retrofit: Retrofit): ApiService =
        retrofit.create(ApiService::class.java)
}
