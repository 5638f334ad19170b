/*
 * Hilt provider for a single app-wide DiaryPghdService, created from the token-qualified
 * Retrofit.Builder.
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
object DiaryPghdServiceModule {
    /**
     * Endpoint paths such as pghd/v2/diary/feeds are relative, so they resolve under this base
     * URL. Retrofit requires that base URL to end with a slash.
     */
    @Singleton
    @Provides
    fun provideDiaryPghdService(
        @Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder
    ): DiaryPghdService = retrofitBuilder
        .baseUrl("https://api.service.example/")
        .build()
        .create(DiaryPghdService::class.java)
}
