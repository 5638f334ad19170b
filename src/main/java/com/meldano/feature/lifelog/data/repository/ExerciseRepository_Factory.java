/*
 * Supplies ExerciseRepository instances by pulling an ExerciseRemoteDataSource and a
 * PghdLocalDataSource from their Providers and passing them to the constructor. Callers that hold
 * providers go through create and then get. Callers that already hold both sources can call
 * newInstance directly.
 */
package com.meldano.feature.lifelog.data.repository;

import com.meldano.feature.lifelog.data.local.PghdLocalDataSource;
import com.meldano.feature.lifelog.data.remote.ExerciseRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExerciseRepository_Factory implements Factory<ExerciseRepository> {
  private final Provider<ExerciseRemoteDataSource> remoteDataSourceProvider;

  private final Provider<PghdLocalDataSource> localDataSourceProvider;

  public ExerciseRepository_Factory(Provider<ExerciseRemoteDataSource> remoteDataSourceProvider,
      Provider<PghdLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public ExerciseRepository get() {
    // Nothing is cached here, so every get returns a distinct repository. Whether the two sources
    // are shared between repositories depends on the providers passed in.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static ExerciseRepository_Factory create(
      Provider<ExerciseRemoteDataSource> remoteDataSourceProvider,
      Provider<PghdLocalDataSource> localDataSourceProvider) {
    return new ExerciseRepository_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  /**
   * The parameter order, remote then local, must match the ExerciseRepository constructor.
   */
  public static ExerciseRepository newInstance(ExerciseRemoteDataSource remoteDataSource,
      PghdLocalDataSource localDataSource) {
    return new ExerciseRepository(remoteDataSource, localDataSource);
  }
}
