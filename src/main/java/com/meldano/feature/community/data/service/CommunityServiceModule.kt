/*
 * Hilt module that gives the app a single CommunityService, built from the token-qualified
 * Retrofit builder.
 */
package com.meldano.feature.community.data.service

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

    @Provides
    @Singleton
    fun provideCommunityService(@Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder): CommunityService {
        // Because the endpoint path starts with a slash, Retrofit resolves it from this host's
        // root and ignores any path segment added to this base URL.
        val retrofit = retrofitBuilder.baseUrl("https://api.service.example/")
            .build()

        return retrofit.create(CommunityService::class.java)
    }
}
