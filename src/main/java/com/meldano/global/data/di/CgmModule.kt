/*
 * Provides the CareSensAirManager returned by the SDK's getInstance call as an app-wide
 * dependency.
 */
package com.meldano.global.data.di

import com.albemex.airsdk.interfaces.CareSensAirManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object CgmModule {

    /**
     * Singleton makes Hilt call getInstance once and reuse that result.
     */
    @Singleton
    @Provides
    fun provideCareSensAirManager(): CareSensAirManager =
        CareSensAirManager.getInstance()
}
