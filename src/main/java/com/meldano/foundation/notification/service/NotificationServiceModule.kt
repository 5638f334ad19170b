/*
 * Provides one singleton NotificationService to the app-wide Hilt component, built from the
 * token-qualified Retrofit builder with the API base URL applied.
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
object NotificationServiceModule {
    @Provides
    @Singleton
    fun provideNotificationService(
        @Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder
    ): NotificationService {
        // Retrofit requires the base URL to end in a slash so that the relative endpoint paths
        // resolve beneath it.
        val retrofit = retrofitBuilder
            .baseUrl("https://api.service.example/")
            .build()

        return retrofit.create(NotificationService::class.java)
    }
}
