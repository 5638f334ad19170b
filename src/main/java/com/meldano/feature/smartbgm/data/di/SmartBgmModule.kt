/*
 * Hilt module in the singleton component that builds the feature's Retrofit service, its SDK
 * manager and its monitor, one instance each for the app. The monitor is built last from the
 * manager, the repository bound in SmartBgmRepositoryModule and a user-created-at use case. The
 * monitor and the manager are both given the application coroutine scope.
 */
package com.meldano.feature.smartbgm.data.di

import android.content.Context
import com.meldano.feature.smartbgm.data.SmartBgmMonitor
import com.meldano.feature.smartbgm.data.manager.AlbemexBgmSdkManager
import com.meldano.feature.smartbgm.data.manager.SmartBgmSdkManager
import com.meldano.feature.smartbgm.data.network.SmartBgmService
import com.meldano.feature.smartbgm.data.repository.SmartBgmRepository
import com.meldano.foundation.retrofit2.Retrofit2Module
import com.meldano.global.data.di.ApplicationScope
import com.meldano.global.domain.usecase.GetUserCreatedAtUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object SmartBgmModule {

    /**
     * Starts from the builder qualified by TokenRetrofitType and fixes the base URL here, so every
     * SmartBgmService path resolves against that one host.
     */
    @Provides
    @Singleton
    fun provideSmartBgmService(
        @Retrofit2Module.TokenRetrofitType retrofitBuilder: Retrofit.Builder,
    ): SmartBgmService =
        retrofitBuilder.baseUrl("https://vc-prd-api.example/").build().create(SmartBgmService::class.java)

    /**
     * Consumers asking for the SmartBgmSdkManager interface receive AlbemexBgmSdkManager, built
     * with the application context rather than any screen's.
     */
    @Singleton
    @Provides
    fun provideSmartBgmSdkManager(
        @ApplicationContext context: Context,
        @ApplicationScope coroutineScope: CoroutineScope
    ): SmartBgmSdkManager = AlbemexBgmSdkManager(context, coroutineScope)

    /**
     * Since the manager is a singleton too, the monitor shares the same manager instance as every
     * other SmartBgmSdkManager consumer.
     */
    @Singleton
    @Provides
    fun provideSmartBgmMonitor(
        @ApplicationScope coroutineScope: CoroutineScope,
        smartBgmSdkManager: SmartBgmSdkManager,
        smartBgmRepository: SmartBgmRepository,
        getUserCreatedAtUseCase: GetUserCreatedAtUseCase,
    ): SmartBgmMonitor = SmartBgmMonitor(
        coroutineScope,
        smartBgmSdkManager,
        smartBgmRepository,
        getUserCreatedAtUseCase
    )
}
