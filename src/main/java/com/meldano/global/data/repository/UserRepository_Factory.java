/*
 * Builds UserRepository through its constructor for Dagger, from a UserRemoteDataSource provider
 * and a DataStore provider held in final fields. Each get() resolves both and passes them to
 * newInstance(), giving a new repository per call. The Singleton metadata leaves single-instance
 * caching to the component.
 */
package com.meldano.global.data.repository;

import com.meldano.foundation.datastore.DataStore;
import com.meldano.global.data.datasource.UserRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  private final Provider<DataStore> dataStoreProvider;

  public UserRepository_Factory(Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<DataStore> dataStoreProvider) {
    this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public UserRepository get() {
    // Both dependencies are fetched at call time, remote source before data store, so a failing
    // provider aborts creation before the constructor runs.
    return newInstance(userRemoteDataSourceProvider.get(), dataStoreProvider.get());
  }

  public static UserRepository_Factory create(
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<DataStore> dataStoreProvider) {
    return new UserRepository_Factory(userRemoteDataSourceProvider, dataStoreProvider);
  }

  public static UserRepository newInstance(UserRemoteDataSource userRemoteDataSource,
      DataStore dataStore) {
    return new UserRepository(userRemoteDataSource, dataStore);
  }
}
