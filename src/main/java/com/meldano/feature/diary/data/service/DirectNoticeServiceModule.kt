/*
 * Hilt module that supplies one DirectNoticeService for the whole app by setting a base URL on the
 * token-qualified Retrofit.Builder.
 */
package com.meldano.feature.diary.data.service

import com.meldano.foundation.retrofit2.Retrofit2Module
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object DirectNoticeServiceModule {
    /**
     * Relative paths such as direct-notice/v1/places resolve under this base URL, and build()
     * fails if the base URL is missing.
     */
    @Singleton
    @Provides
    fun provideDirectNoticeService(
        @Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder
    ): DirectNoticeService = retrofitBuilder
        .baseUrl("https://api.service.example/")
        .build()
        .create(DirectNoticeService::class.java)
}
