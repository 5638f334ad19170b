/*
 * Supplies a single app-wide SpeechService against the same base URL. It is built from the builder
 * bound under the TokenRetrofitType qualifier, not the LongTimeoutRetrofitType builder the other
 * two services take.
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

@InstallIn(SingletonComponent::class)
@Module
object SpeechServiceModule {

    @Singleton
    @Provides
    fun provideSpeechService(
        @Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder,
    ): SpeechService = retrofitBuilder
        .baseUrl("https://api.service.example/")
        .build()
        .create()
}
