/*
 * Hilt module that exposes WalletService as an application-wide singleton.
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
object WalletServiceModule {
    /**
     * Retrofit generates the implementation from the builder qualified by TokenRetrofitType after
     * the base URL is applied; Hilt calls this once and reuses the result.
     */
    @Provides
    @Singleton
    fun provideWalletService(
        @Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder,
    ): WalletService =
        retrofitBuilder
            .baseUrl("https://api.service.example/")
            .build()
            .create(WalletService::class.java)
}
