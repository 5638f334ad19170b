/*
 * Supplies PopUpUseCase from a CommonRemoteDataSource and a DataStore. create keeps one provider
 * for each, get resolves the remote data source first and then the DataStore, and newInstance
 * passes them to the constructor in that order.
 */
package com.meldano.global.domain.usecase;

import com.meldano.foundation.datastore.DataStore;
import com.meldano.global.data.datasource.CommonRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope or qualifier is recorded, so each get builds a new use case from the unqualified
 * bindings of both types.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PopUpUseCase_Factory implements Factory<PopUpUseCase> {
  private final Provider<CommonRemoteDataSource> commonRemoteDataSourceProvider;

  private final Provider<DataStore> dataStoreProvider;

  public PopUpUseCase_Factory(Provider<CommonRemoteDataSource> commonRemoteDataSourceProvider,
      Provider<DataStore> dataStoreProvider) {
    this.commonRemoteDataSourceProvider = commonRemoteDataSourceProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public PopUpUseCase get() {
    return newInstance(commonRemoteDataSourceProvider.get(), dataStoreProvider.get());
  }

  public static PopUpUseCase_Factory create(
      Provider<CommonRemoteDataSource> commonRemoteDataSourceProvider,
      Provider<DataStore> dataStoreProvider) {
    return new PopUpUseCase_Factory(commonRemoteDataSourceProvider, dataStoreProvider);
  }

  // Builds the use case directly from given instances, skipping the providers.
  public static PopUpUseCase newInstance(CommonRemoteDataSource commonRemoteDataSource,
      DataStore dataStore) {
    return new PopUpUseCase(commonRemoteDataSource, dataStore);
  }
}
