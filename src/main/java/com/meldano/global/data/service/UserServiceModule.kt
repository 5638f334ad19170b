/*
 * Registers UserService with Hilt as one shared instance, built from the TokenRetrofitType
 * Retrofit builder and a fixed base URL.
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
object UserServiceModule {

    /**
     * Retrofit requires the slash ending this base URL; the user paths resolve beneath it.
     */
    @Provides
    @Singleton
    fun provideSettingService(
        @Retrofit2Module.TokenRetrofitType
        retrofitBuilder: Retrofit.Builder
    ) : UserService = retrofitBuilder
        .baseUrl("https://api.example/")
        .build()
        .create(UserService::class.java)
}
