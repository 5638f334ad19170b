/*
 * Gives Hilt one app-wide PghdService: the token-qualified Retrofit.Builder gets a fixed base URL,
 * and Retrofit generates the interface implementation.
 */
package com.meldano.feature.lifelog.data.service

import com.meldano.foundation.retrofit2.Retrofit2Module

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object PghdServiceModule {
    @Provides
    @Singleton
    fun providePghdService(
        @Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder,
    ): PghdService =
        retrofitBuilder
            .baseUrl("https://vc-prd-api.example/")
            .build()
            .create(PghdService::class.java)
}
