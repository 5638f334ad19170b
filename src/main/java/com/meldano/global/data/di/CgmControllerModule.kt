/*
 * Hilt bindings that supply the proxy classes wherever CgmController or CgmSensorDataSource is
 * requested.
 */
package com.meldano.global.data.di

import com.meldano.global.data.cgm.CgmSensorDataSource
import com.meldano.global.data.cgm.controller.CgmController
import com.meldano.global.data.cgm.proxy.CgmControllerProxy
import com.meldano.global.data.cgm.proxy.CgmSensorDataSourceProxy
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface CgmControllerModule {
    /**
     * Singleton makes every injection of CgmController share one proxy instance.
     */
    @Singleton
    @Binds
    fun bindCgmController(cgmControllerProxy: CgmControllerProxy): CgmController

    /**
     * This binding is unscoped, so each injection may get a new proxy unless that class declares
     * its own scope.
     */
    @Binds
    fun bindCgmSensorDataSource(careSensCgmController: CgmSensorDataSourceProxy): CgmSensorDataSource
}
