/*
 * Supplies UserRepository through the UserModule object's provideUserRepository(), feeding it a
 * UserRemoteDataSource and a DataStore taken from two stored providers. get() resolves both,
 * remote source first, and the static method rejects a null result from the module. Whether the
 * repository is new on each call is up to the module method, since this factory keeps nothing.
 */
package com.meldano.global.data.repository;

import com.meldano.foundation.datastore.DataStore;
import com.meldano.global.data.datasource.UserRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class UserModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  private final Provider<DataStore> dataStoreProvider;

  public UserModule_ProvideUserRepositoryFactory(
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<DataStore> dataStoreProvider) {
    this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public UserRepository get() {
    return provideUserRepository(userRemoteDataSourceProvider.get(), dataStoreProvider.get());
  }

  public static UserModule_ProvideUserRepositoryFactory create(
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<DataStore> dataStoreProvider) {
    return new UserModule_ProvideUserRepositoryFactory(userRemoteDataSourceProvider, dataStoreProvider);
  }

  public static UserRepository provideUserRepository(UserRemoteDataSource userRemoteDataSource,
      DataStore dataStore) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a
    // missing repository surfaces here, at creation time.
    return Preconditions.checkNotNullFromProvides(UserModule.INSTANCE.provideUserRepository(userRemoteDataSource, dataStore));
  }
}
