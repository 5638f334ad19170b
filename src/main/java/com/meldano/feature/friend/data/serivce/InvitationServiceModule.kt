/*
 * Hilt module that provides one InvitationService per SingletonComponent, built from the
 * TokenRetrofitType-qualified Retrofit.Builder.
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
object InvitationServiceModule {

    @Provides
    @Singleton
    fun provideInvitationService(
        @Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder
    ): InvitationService {

        // Retrofit rejects a base URL without a trailing slash, and the relative endpoint paths
        // are resolved beneath it.
        val retrofit = retrofitBuilder
            .baseUrl("https://api.service.example/")
            .build()

        return retrofit.create(InvitationService::class.java)
    }
}
