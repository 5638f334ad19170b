/*
 * Hilt module that provides a single shared FriendService for the whole application.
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
object FriendServiceModule {
    @Provides
    @Singleton
    fun provideFriendService(
        @Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder,
    ): FriendService =
        retrofitBuilder
            .baseUrl("https://api.service.example/")
            .build()
            .create(FriendService::class.java)
}
