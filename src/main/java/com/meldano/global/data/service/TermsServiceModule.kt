/*
 * Exposes TermsService through Hilt as a single app-wide instance built from the TokenRetrofitType
 * Retrofit builder.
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
object TermsServiceModule {
    /**
     * The base URL keeps its trailing slash, which Retrofit requires before resolving the terms
     * paths.
     */
    @Provides
    @Singleton
    fun provideTermsService(
        @Retrofit2Module.TokenRetrofitType
        retrofitBuilder: Retrofit.Builder
    ) : TermsService = retrofitBuilder
        .baseUrl("https://api.example/")
        .build()
        .create(TermsService::class.java)
}
