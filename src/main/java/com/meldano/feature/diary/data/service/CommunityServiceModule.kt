/*
 * Hilt module that builds CommunityService from the token-qualified Retrofit.Builder and installs
 * it in SingletonComponent.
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
object CommunityServiceModule {
    /**
     * Singleton scope gives every injection point the same instance, and build() throws if baseUrl
     * was not set first.
     */
    @Singleton
    @Provides
    fun provideContentsService(
        @Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder
    ): CommunityService = retrofitBuilder
        .baseUrl("https://api.service.example/")
        .build()
        .create(CommunityService::class.java)
}
