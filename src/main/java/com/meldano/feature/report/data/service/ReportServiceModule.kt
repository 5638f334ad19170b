/*
 * A Hilt module that gives the whole app one ReportService. It builds the service from the
 * token-qualified Retrofit.Builder after setting the report API base URL.
 */
package com.meldano.feature.report.data.service

import com.meldano.foundation.retrofit2.Retrofit2Module
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ReportServiceModule {
    @Provides
    @Singleton
    fun provideReportService(@Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder): ReportService {
        return retrofitBuilder
            .baseUrl("https://report-api.example/")
            .build().create(ReportService::class.java)
    }
}
