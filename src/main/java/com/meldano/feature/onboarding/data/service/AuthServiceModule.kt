/*
 * Hilt supplies one app-wide AuthService, created from the builder qualified as BasicRetrofitType
 * and pointed at the shared API host.
 */
package com.meldano.feature.onboarding.data.service

import com.meldano.foundation.retrofit2.Retrofit2Module
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object AuthServiceModule {
    @Provides
    @Singleton
    fun provideAuthService(
        @Retrofit2Module.BasicRetrofitType retrofitBuilder: Retrofit.Builder
    ): AuthService {
        // Setting the base URL here makes the relative paths in AuthService resolve against it.
        val retrofit = retrofitBuilder
            .baseUrl("https://api.healthcare.example/")
            .build()
        return retrofit.create(AuthService::class.java)
    }
}
