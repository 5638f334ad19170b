/*
 * Gives Hilt one application-wide Ble built from the application context, so every injection point
 * shares the same scan and connection state.
 */
package com.meldano.foundation.ble

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object BleModule {

    @Provides
    @Singleton
    fun provideBle(@ApplicationContext context: Context): Ble {
        return Ble(context)
    }
}
