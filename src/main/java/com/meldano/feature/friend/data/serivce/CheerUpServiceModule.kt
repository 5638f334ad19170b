/*
 * Hilt module that builds the single app-wide CheerUpService from the Retrofit.Builder bound under
 * the TokenRetrofitType qualifier.
 */
package com.meldano.feature.friend.data.serivce

import com.meldano.foundation.retrofit2.Retrofit2Module
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object CheerUpServiceModule {

    @Provides
    @Singleton
    fun provideCheerUpService(
        @Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder
    ): CheerUpService {

        // Retrofit requires the base URL to end in a slash, and because the endpoint paths have no
        // leading slash they are appended after it.
        val retrofit = retrofitBuilder
            .baseUrl("https://api.service.example/")
            .build()

        return retrofit.create(CheerUpService::class.java)
    }
}
