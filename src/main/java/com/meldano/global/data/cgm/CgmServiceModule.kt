/*
 * Provides a singleton CgmService by pointing the token-typed Retrofit builder at a fixed base
 * URL. The trailing slash on that URL is needed for Retrofit to resolve the relative endpoint
 * paths.
 */
package com.meldano.global.data.cgm

import com.meldano.foundation.retrofit2.Retrofit2Module
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object CgmServiceModule {

    @Provides
    @Singleton
    fun provideCgmService(
        @Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder
    ): CgmService {
        return retrofitBuilder
            .baseUrl("https://vc-prd-api.vendor.example/")
            .build()
            .create(CgmService::class.java)
    }
}
