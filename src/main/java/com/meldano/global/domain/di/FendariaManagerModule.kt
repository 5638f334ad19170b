package com.meldano.global.domain.di

import android.content.Context
import com.meldano.global.data.cgm.datasource.CgmLocalDataSource
import com.meldano.global.data.cgm.fendaria.FendariaManager
import com.meldano.global.data.cgm.fendaria.FendariaManagerImpl
import com.meldano.global.data.cgm.fendaria.FakeFendariaManagerImpl
import com.meldano.global.data.di.ApplicationScope
import com.meldano.global.domain.BuildConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object FendariaManagerModule {
    @Provides
    @Singleton
    fun provideFendariaManager(
        @ApplicationContext context: Context,
        @ApplicationScope coroutineScope: CoroutineScope,
        cgmLocalDataSource: CgmLocalDataSource
    ): FendariaManager {
        // Chosen at build time. When the flag is off, the fake needs none of the injected
        // dependencies, yet everything asking for FendariaManager still resolves. @Singleton keeps
        // one instance for the application scope.
        return if (BuildConfig.ENABLE_FENDARIA) {
            FendariaManagerImpl(context, coroutineScope, cgmLocalDataSource)
        } else {
            FakeFendariaManagerImpl()
        }
    }
}
