/*
 * Provides the app-wide WorkManager to Hilt's singleton component, obtained from the application
 * context.
 */
package com.meldano.foundation.database

import android.content.Context
import androidx.work.WorkManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object WorkManagerModule {
    /**
     * Singleton scope makes Hilt call getInstance once and reuse the result.
     */
    @Provides
    @Singleton
    fun provideWorkManagerInstance(@ApplicationContext context: Context): WorkManager =
        WorkManager.getInstance(context)
}
