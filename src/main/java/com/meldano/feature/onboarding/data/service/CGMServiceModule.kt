/*
 * Hilt supplies one app-wide DiagnosisTypeService from the TokenRetrofitType builder, unlike
 * AuthServiceModule's basic builder, against the same API host.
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
object CGMServiceModule {
    @Provides
    @Singleton
    fun provideOnboardingService(
        @Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder
    ): DiagnosisTypeService {
        return retrofitBuilder
            .baseUrl("https://api.healthcare.example/")
            .build().create(DiagnosisTypeService::class.java)
    }
}
