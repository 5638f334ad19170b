/*
 * Produces InsulinRepository instances by resolving an InsulinRemoteDataSource Provider and a
 * PghdLocalDataSource Provider and passing the results to the constructor. The static create
 * method builds the factory, and get performs the lookup each time it runs. newInstance holds the
 * actual construction, so both paths end in the same constructor call.
 */
package com.meldano.feature.lifelog.data.repository;

import com.meldano.feature.lifelog.data.local.PghdLocalDataSource;
import com.meldano.feature.lifelog.data.remote.InsulinRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InsulinRepository_Factory implements Factory<InsulinRepository> {
  private final Provider<InsulinRemoteDataSource> remoteDataSourceProvider;

  /**
   * The same PghdLocalDataSource type also feeds the Bgm, Exercise, Medication, Memo, Weight and
   * Meal repositories in this package.
   */
  private final Provider<PghdLocalDataSource> localDataSourceProvider;

  public InsulinRepository_Factory(Provider<InsulinRemoteDataSource> remoteDataSourceProvider,
      Provider<PghdLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public InsulinRepository get() {
    // Both providers are resolved fresh on each call, remote first, and a new repository wraps the
    // pair.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static InsulinRepository_Factory create(
      Provider<InsulinRemoteDataSource> remoteDataSourceProvider,
      Provider<PghdLocalDataSource> localDataSourceProvider) {
    return new InsulinRepository_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  /**
   * Arguments go to the constructor in the order received: remote source, then local source.
   */
  public static InsulinRepository newInstance(InsulinRemoteDataSource remoteDataSource,
      PghdLocalDataSource localDataSource) {
    return new InsulinRepository(remoteDataSource, localDataSource);
  }
}
