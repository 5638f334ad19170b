/*
 * Hands each DAO of the singleton AppDatabase to Hilt, so callers can inject a DAO directly
 * instead of the whole database. Every provider depends on provideAppDatabase, so the first DAO
 * injection triggers building the database, including its encryption check.
 */
package com.meldano.foundation.database

import com.meldano.foundation.database.dao.CgmDao
import com.meldano.foundation.database.dao.SmartBgmDao
import com.meldano.foundation.database.dao.SmartCapDao
import com.meldano.foundation.database.dao.StepCounterDao
import com.meldano.foundation.database.dao.SyncCgmDao

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DaoModule {
    @Provides
    @Singleton
    fun provideStepCounterDao(
        appDatabase: AppDatabase
    ): StepCounterDao = appDatabase.stepCounterDao()

    @Provides
    @Singleton
    fun provideCgmDao(
        appDatabase: AppDatabase
    ): CgmDao = appDatabase.cgmDao()

    /**
     * The name mentions a drug, but the binding is for the SmartCapDao type.
     */
    @Provides
    @Singleton
    fun provideSmartCapDrugDao(
        appDatabase: AppDatabase
    ): SmartCapDao = appDatabase.smartCapDrugDao()

    @Provides
    @Singleton
    fun provideSyncCgmDao(
        appDatabase: AppDatabase
    ): SyncCgmDao = appDatabase.syncCgmDao()

    @Provides
    @Singleton
    fun provideSmartBgmDao(
        appDatabase: AppDatabase
    ): SmartBgmDao = appDatabase.smartBgmDao()
}
