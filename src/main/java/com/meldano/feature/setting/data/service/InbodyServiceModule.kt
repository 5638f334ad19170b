/*
 * Registers a singleton InbodyService binding in Hilt's application-wide component.
 */
package com.meldano.feature.setting.data.service

import com.meldano.foundation.retrofit2.Retrofit2Module
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object InbodyServiceModule {

    /**
     * Sets the base URL on the TokenRetrofitType builder, builds Retrofit and creates the service;
     * the trailing slash on the base lets the relative user/v1 paths append under it.
     */
    @Provides
    @Singleton
    fun provideInbodyService(
        @Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder,
    ): InbodyService =
        retrofitBuilder
            .baseUrl("https://api.service.example/")
            .build()
            .create(InbodyService::class.java)
}
