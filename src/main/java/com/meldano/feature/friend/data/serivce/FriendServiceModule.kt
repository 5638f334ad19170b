/*
 * Hilt module that creates one FriendService for the whole app, using the Retrofit.Builder under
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
object FriendServiceModule {

    @Provides
    @Singleton
    fun provideFriendService(
        @Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder
    ): FriendService {

        // The base URL must end in a slash so that the relative endpoint paths, which have no
        // leading slash, resolve beneath it.
        val retrofit = retrofitBuilder
            .baseUrl("https://api.service.example/")
            .build()

        return retrofit.create(FriendService::class.java)
    }
}
