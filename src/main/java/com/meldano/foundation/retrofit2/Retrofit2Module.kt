/*
 * Builds the app's HTTP stack: one shared Moshi, one Singleton signed-in OkHttpClient, and three
 * Retrofit.Builder bindings told apart by qualifiers. The Token and LongTimeout builders wrap the
 * signed-in client, the second through newBuilder. The Basic builder wraps its own client, which
 * has no AuthInterceptor.
 */
package com.meldano.foundation.retrofit2

import android.content.Context
import android.content.SharedPreferences
import com.meldano.feature_toggle.FeatureToggle
import com.meldano.foundation.retrofit2.adapter.DayOfWeekAdapter
import com.meldano.foundation.retrofit2.adapter.Iso8601DateToLocalDateAdapter
import com.meldano.foundation.retrofit2.adapter.Iso8601ToDateAdapter
import com.meldano.foundation.retrofit2.adapter.Iso8601ToLocalDateTimeAdapter
import com.meldano.foundation.retrofit2.adapter.Iso8601ToLocalTimeAdapter
import com.meldano.foundation.retrofit2.adapter.StyledTextAdapter
import com.meldano.foundation.retrofit2.interceptor.AccessTokenManager
import com.meldano.foundation.retrofit2.interceptor.AuthInterceptor
import com.meldano.foundation.retrofit2.interceptor.HttpFailureLoggingInterceptor
import com.meldano.foundation.retrofit2.interceptor.InfraMaintenanceInterceptor
import com.meldano.foundation.retrofit2.interceptor.UserAgentInterceptor
import com.meldano.foundation.retrofit2.response.ApiResponseCallAdapterFactory
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase
import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Qualifier
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The Retrofit builders the services start from; each service adds its own base URL. Service
 * methods return ApiResponse (see ApiResponseCallAdapterFactory), bodies go through Moshi.
 * - [TokenRetrofitType]: signed-in calls (auth header and token refresh, user agent, maintenance).
 * - [BasicRetrofitType]: calls made before sign-in (user agent and maintenance only).
 * - [LongTimeoutRetrofitType]: signed-in uploads and analyses that take long.
 */
@Module
@InstallIn(SingletonComponent::class)
object Retrofit2Module {
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class TokenRetrofitType

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class BasicRetrofitType

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class LongTimeoutRetrofitType

    /**
     * Connect, read and write timeouts each apply separately. OkHttp's read timeout is measured
     * between reads, so a whole request can run past 30 seconds.
     */
    private const val TIMEOUT_SECONDS = 30L
    /**
     * Four times TIMEOUT_SECONDS, used only by the LongTimeout client.
     */
    private const val LONG_TIMEOUT_SECONDS = 120L

    /**
     * Moshi consults adapters added here before its built-in ones, so these six handle their types
     * in every body on all three builders.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(Iso8601ToDateAdapter())
        .add(Iso8601DateToLocalDateAdapter())
        .add(Iso8601ToLocalDateTimeAdapter())
        .add(Iso8601ToLocalTimeAdapter())
        .add(StyledTextAdapter())
        .add(DayOfWeekAdapter())
        .build()

    /**
     * Interceptors run in the order added. BackendHost goes first, so the others see the rewritten
     * URL. In the signed-in client AuthInterceptor comes last and sits innermost. A fresh builder
     * means its own connection pool.
     */
    private fun basicClientBuilder(context: Context, userAgentUseCase: UserAgentUseCase): OkHttpClient.Builder =
        OkHttpClient.Builder()
            .addInterceptor(BackendHost.interceptor)
            .addInterceptor(UserAgentInterceptor(userAgentUseCase))
            .addInterceptor(InfraMaintenanceInterceptor(context))
            .addInterceptor(HttpFailureLoggingInterceptor())
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)

    /** The signed-in client; the WebSocket of the voice record uses it too. */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        @ApplicationContext context: Context,
        restartAppUseCase: RequestRestartAppUseCase,
        accessTokenManager: AccessTokenManager,
        userAgentUseCase: UserAgentUseCase,
        sharedPreferences: SharedPreferences,
        featureToggle: FeatureToggle,
    ): OkHttpClient = basicClientBuilder(context, userAgentUseCase)
        .addInterceptor(AuthInterceptor(restartAppUseCase, accessTokenManager, userAgentUseCase, sharedPreferences, featureToggle))
        .build()

    /**
     * Unscoped: each injection gets a new Builder, so one service's base URL never reaches
     * another. All of them share the Singleton client.
     */
    @Provides
    @TokenRetrofitType
    fun provideTokenRetrofitBuilder(okHttpClient: OkHttpClient): Retrofit.Builder =
        retrofitBuilder(okHttpClient)

    /**
     * Unscoped, and the client is built here, so each injection creates a new OkHttpClient.
     */
    @Provides
    @BasicRetrofitType
    fun provideBasicRetrofitBuilder(
        @ApplicationContext context: Context,
        userAgentUseCase: UserAgentUseCase,
    ): Retrofit.Builder = retrofitBuilder(basicClientBuilder(context, userAgentUseCase).build())

    /**
     * newBuilder keeps every interceptor, AuthInterceptor included, and shares the connection pool
     * and dispatcher. Only the three timeouts change.
     */
    @Provides
    @LongTimeoutRetrofitType
    fun provideLongTimeoutRetrofitBuilder(okHttpClient: OkHttpClient): Retrofit.Builder =
        retrofitBuilder(
            okHttpClient.newBuilder()
                .connectTimeout(LONG_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(LONG_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(LONG_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()
        )

    /**
     * ApiResponseCallAdapterFactory returns null for return types other than Call<ApiResponse<T>>,
     * so Retrofit's built-in adapters handle those.
     */
    private fun retrofitBuilder(client: OkHttpClient): Retrofit.Builder =
        Retrofit.Builder()
            .client(client)
            .addCallAdapterFactory(ApiResponseCallAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
}
