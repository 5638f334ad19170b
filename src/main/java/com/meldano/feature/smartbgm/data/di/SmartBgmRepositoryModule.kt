/*
 * Hilt binding that makes a single app-wide SmartBgmRepositoryImpl serve every request for
 * SmartBgmRepository, including the one SmartBgmModule passes to the monitor.
 */
package com.meldano.feature.smartbgm.data.di

import com.meldano.feature.smartbgm.data.repository.SmartBgmRepository
import com.meldano.feature.smartbgm.data.repository.SmartBgmRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal interface SmartBgmRepositoryModule {

    @Singleton
    @Binds
    fun bindSmartBgmRepository(impl: SmartBgmRepositoryImpl): SmartBgmRepository
}
