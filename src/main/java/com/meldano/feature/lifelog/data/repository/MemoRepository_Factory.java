/*
 * Creates MemoRepository objects by resolving a MemoRemoteDataSource Provider and a
 * PghdLocalDataSource Provider and feeding both to the constructor. Construction goes through
 * create and get, or straight through newInstance when the sources are already at hand.
 */
package com.meldano.feature.lifelog.data.repository;

import com.meldano.feature.lifelog.data.local.PghdLocalDataSource;
import com.meldano.feature.lifelog.data.remote.MemoRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MemoRepository_Factory implements Factory<MemoRepository> {
  private final Provider<MemoRemoteDataSource> remoteDataSourceProvider;

  /**
   * Holds the provider for the shared PghdLocalDataSource type used by several repositories in
   * this package.
   */
  private final Provider<PghdLocalDataSource> localDataSourceProvider;

  public MemoRepository_Factory(Provider<MemoRemoteDataSource> remoteDataSourceProvider,
      Provider<PghdLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public MemoRepository get() {
    // Resolves the remote provider and then the local one, and wraps both in a new repository on
    // each call.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static MemoRepository_Factory create(
      Provider<MemoRemoteDataSource> remoteDataSourceProvider,
      Provider<PghdLocalDataSource> localDataSourceProvider) {
    return new MemoRepository_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static MemoRepository newInstance(MemoRemoteDataSource remoteDataSource,
      PghdLocalDataSource localDataSource) {
    // Parameter order, remote then local, follows the MemoRepository constructor.
    return new MemoRepository(remoteDataSource, localDataSource);
  }
}
