/*
 * Tells Hilt how to build UserRepository in the singleton component from the injected
 * UserRemoteDataSource and DataStore. The Singleton scope on the provider makes that one instance
 * shared.
 */
package com.meldano.global.data.repository

import com.meldano.foundation.datastore.DataStore
import com.meldano.global.data.datasource.UserRemoteDataSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object UserModule {

    @Provides
    @Singleton
    fun provideUserRepository(
        userRemoteDataSource: UserRemoteDataSource,
        dataStore: DataStore
    ) : UserRepository {
        return UserRepository(userRemoteDataSource, dataStore)
    }
}
