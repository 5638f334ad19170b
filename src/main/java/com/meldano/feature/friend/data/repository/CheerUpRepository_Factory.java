/*
 * Assembles CheerUpRepository for Dagger on top of CheerUpRemoteDataSource, so a request for the
 * repository pulls in the data source and, through its own factory, CheerUpService. get resolves
 * the data source from the stored provider and passes it to newInstance. Each call constructs a
 * new repository.
 */
package com.meldano.feature.friend.data.repository;

import com.meldano.feature.friend.data.remote.CheerUpRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheerUpRepository_Factory implements Factory<CheerUpRepository> {
  private final Provider<CheerUpRemoteDataSource> remoteDataSourceProvider;

  public CheerUpRepository_Factory(Provider<CheerUpRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public CheerUpRepository get() {
    // Resolving the data source lazily here keeps the service lookup from running until a
    // repository is actually requested.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static CheerUpRepository_Factory create(
      Provider<CheerUpRemoteDataSource> remoteDataSourceProvider) {
    return new CheerUpRepository_Factory(remoteDataSourceProvider);
  }

  public static CheerUpRepository newInstance(CheerUpRemoteDataSource remoteDataSource) {
    return new CheerUpRepository(remoteDataSource);
  }
}
