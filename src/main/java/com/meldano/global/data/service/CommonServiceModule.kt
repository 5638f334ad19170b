/*
 * Binds CommonService in Hilt's singleton component, so one Retrofit proxy built from the
 * TokenRetrofitType builder is shared.
 */
package com.meldano.global.data.service

import com.meldano.foundation.retrofit2.Retrofit2Module
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object CommonServiceModule {
    /**
     * The base URL must end in a slash for Retrofit; the relative pop-up paths then resolve
     * beneath it.
     */
    @Provides
    @Singleton
    fun provideCommonService(
        @Retrofit2Module.TokenRetrofitType
        retrofitBuilder: Retrofit.Builder
    ) : CommonService = retrofitBuilder
        .baseUrl("https://api.example/")
        .build()
        .create(CommonService::class.java)
}
