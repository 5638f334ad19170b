/*
 * Supplies a singleton StepCounterService to Hilt, created from the TokenRetrofitType Retrofit
 * builder with a fixed base URL.
 */
package com.meldano.global.data.service

import com.meldano.foundation.retrofit2.Retrofit2Module
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object StepCounterServiceModule {

    /**
     * Retrofit rejects a base URL without a trailing slash; the interface's relative paths append
     * to it.
     */
    @Provides
    @Singleton
    fun provideStepCounterService(
        @Retrofit2Module.TokenRetrofitType
        retrofitBuilder: Retrofit.Builder
    ) : StepCounterService = retrofitBuilder
        .baseUrl("https://api.example/")
        .build()
        .create(StepCounterService::class.java)
}
