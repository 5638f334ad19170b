/*
 * Binds SmartCapRepositoryImpl from the network package as the single app-wide SmartCapRepository,
 * so consumers such as SmartCapMonitor depend only on the interface.
 */
package com.meldano.feature.smartcap

import com.meldano.feature.smartcap.domain.smartcap.SmartCapRepository
import com.meldano.feature.smartcap.network.SmartCapRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface SmartCapRepositoryModule {

    @Binds
    @Singleton
    fun bindSmartCapRepository(impl: SmartCapRepositoryImpl): SmartCapRepository
}
