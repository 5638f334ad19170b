/*
 * Hilt module that gives the whole app one SmartCapService, built from the builder tagged
 * TokenRetrofitType.
 */
package com.meldano.feature.smartcap.network

import com.meldano.foundation.retrofit2.Retrofit2Module

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import retrofit2.Retrofit
import retrofit2.create

@Module
@InstallIn(SingletonComponent::class)
internal object SmartCapServiceModule {
    @Provides
    @Singleton
    fun provideSmartCapService(
        @Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder,
    ): SmartCapService {
        // Retrofit requires the base URL to end with a slash, so
        // "pghd/v1/insulin/injection-records" is appended directly after it.
        return retrofitBuilder
            .baseUrl("https://api.service.example/")
            .build()
            .create<SmartCapService>()
    }
}
