/*
 * Hilt module that builds the AccountService implementation once for the application's singleton
 * component.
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
object AccountServiceModule {

    /**
     * Sets the base URL on the builder qualified by TokenRetrofitType, then builds a Retrofit
     * instance that generates the interface, so relative endpoint paths resolve under that base.
     */
    @Provides
    @Singleton
    fun provideSettingService(
        @Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder,
    ): AccountService =
        retrofitBuilder
            .baseUrl("https://api.service.example/")
            .build()
            .create(AccountService::class.java)
}
