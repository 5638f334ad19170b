/*
 * Provides BannerService to Hilt as one app-wide instance, built from the TokenRetrofitType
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
object BannerServiceModule {

    /**
     * Retrofit requires the base URL to end in a slash; the interface's paths, lacking a leading
     * slash, resolve beneath it.
     */
    @Provides
    @Singleton
    fun provideBannerService(
        @Retrofit2Module.TokenRetrofitType
        retrofitBuilder: Retrofit.Builder
    ) : BannerService = retrofitBuilder
        .baseUrl("https://api.example/")
        .build()
        .create(BannerService::class.java)
}
