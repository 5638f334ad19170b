/*
 * Hilt module that gives the app one shared HospitalService.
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
object HospitalServiceModule {

    @Provides
    @Singleton
    fun provideHospitalService(
        @Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder,
    ): HospitalService =
        retrofitBuilder
            .baseUrl("https://api.service.example/")
            .build()
            .create(HospitalService::class.java)
}
