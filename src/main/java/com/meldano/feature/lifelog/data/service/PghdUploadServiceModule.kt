/*
 * Supplies a single app-wide PghdUploadService, built from the Retrofit.Builder bound under the
 * LongTimeoutRetrofitType qualifier with a fixed base URL. The reified create() works out which
 * interface to build from the declared return type.
 */
package com.meldano.feature.lifelog.data.service

import com.meldano.foundation.retrofit2.Retrofit2Module
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.create

@Module
@InstallIn(SingletonComponent::class)
object PghdUploadServiceModule {
    @Provides
    @Singleton
    fun providePghdService(
        @Retrofit2Module.LongTimeoutRetrofitType retrofitBuilder: Retrofit.Builder,
    ): PghdUploadService = retrofitBuilder
        .baseUrl("https://api.service.example/")
        .build()
        .create()
}
