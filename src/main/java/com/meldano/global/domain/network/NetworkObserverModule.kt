/*
 * Supplies the app with one NetworkObserver built on the application context, so every injection
 * point shares the same instance.
 */
package com.meldano.global.domain.network

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NetworkObserverModule {
    @Provides
    @Singleton
    fun provideNetworkObserver(
        @ApplicationContext context: Context
    ) = NetworkObserver(context)
}
