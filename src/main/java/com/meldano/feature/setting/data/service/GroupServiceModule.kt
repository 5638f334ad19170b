/*
 * Provides the GroupService singleton through Hilt.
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
object GroupServiceModule {
    @Provides
    @Singleton
    fun provideGroupService(@Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder): GroupService {
        // Builds the Retrofit instance from the builder qualified by TokenRetrofitType with the
        // base URL set, so every GroupService path resolves relative to it.
        val retrofitAPI: Retrofit =
            retrofitBuilder
                .baseUrl("https://api.service.example/")
                .build()
        return retrofitAPI.create(GroupService::class.java)
    }
}
