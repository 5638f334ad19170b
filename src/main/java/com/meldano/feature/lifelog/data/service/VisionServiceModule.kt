/*
 * Supplies a single app-wide VisionService from the LongTimeoutRetrofitType builder. Retrofit
 * requires the base URL to end in a slash, and the relative paths in VisionService resolve against
 * it.
 */
package com.meldano.feature.lifelog.data.service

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
object VisionServiceModule {

    @Provides
    @Singleton
    fun provideVisionService(
        @Retrofit2Module.LongTimeoutRetrofitType retrofitBuilder: Retrofit.Builder,
    ): VisionService = retrofitBuilder
        .baseUrl("https://api.service.example/")
        .build()
        .create()
}
