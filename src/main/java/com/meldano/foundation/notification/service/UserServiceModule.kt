/*
 * Supplies a singleton UserService to SingletonComponent, created from the token-qualified
 * Retrofit builder and the same base URL that NotificationServiceModule uses.
 */
package com.meldano.foundation.notification.service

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
    @Provides
    @Singleton
    fun provideUserService(
        @Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder
    ): UserService {
        // The injected builder receives its base URL here, so each module sets its own before
        // calling build.
        val retrofit = retrofitBuilder
            .baseUrl("https://api.service.example/")
            .build()

        return retrofit.create(UserService::class.java)
    }
}
