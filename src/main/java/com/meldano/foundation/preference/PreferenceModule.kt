/*
 * Gives the whole application component one private SharedPreferences file, opened with the
 * application context Hilt supplies.
 */
package com.meldano.foundation.preference

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The app's one SharedPreferences file, shared by every class that injects SharedPreferences.
 */
@Module
@InstallIn(SingletonComponent::class)
object PreferenceModule {
    /**
     * Name of the file on disk. Renaming it opens a new, empty file, and values stored earlier are
     * no longer read.
     */
    private const val PREFERENCES_NAME = "VirtualCare"

    /**
     * Singleton, so every injector shares one instance.
     */
    @Provides
    @Singleton
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
}
