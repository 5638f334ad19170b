/*
 * Builds MealRepository objects from three Providers: a MealRemoteDataSource, a
 * MealLocalDataSource and a PghdLocalDataSource. The factory is the only one in this package that
 * feeds its repository two local sources. get resolves all three and passes them to newInstance,
 * which calls the three-argument constructor. create only captures the providers for later use.
 */
package com.meldano.feature.lifelog.data.repository;

import com.meldano.feature.lifelog.data.local.MealLocalDataSource;
import com.meldano.feature.lifelog.data.local.PghdLocalDataSource;
import com.meldano.feature.lifelog.data.remote.MealRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MealRepository_Factory implements Factory<MealRepository> {
  private final Provider<MealRemoteDataSource> remoteDataSourceProvider;

  private final Provider<MealLocalDataSource> localDataSourceProvider;

  /**
   * Kept separate from localDataSourceProvider because the two local sources have different types
   * and are passed as distinct constructor arguments.
   */
  private final Provider<PghdLocalDataSource> pghdLocalDataSourceProvider;

  public MealRepository_Factory(Provider<MealRemoteDataSource> remoteDataSourceProvider,
      Provider<MealLocalDataSource> localDataSourceProvider,
      Provider<PghdLocalDataSource> pghdLocalDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.pghdLocalDataSourceProvider = pghdLocalDataSourceProvider;
  }

  @Override
  public MealRepository get() {
    // Arguments are evaluated left to right: remote, meal local, then PGHD local. Each invocation
    // creates a new MealRepository.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get(), pghdLocalDataSourceProvider.get());
  }

  public static MealRepository_Factory create(
      Provider<MealRemoteDataSource> remoteDataSourceProvider,
      Provider<MealLocalDataSource> localDataSourceProvider,
      Provider<PghdLocalDataSource> pghdLocalDataSourceProvider) {
    // Provider order here must match the constructor's parameter order, because all three
    // parameters have different types but are wired by position.
    return new MealRepository_Factory(remoteDataSourceProvider, localDataSourceProvider, pghdLocalDataSourceProvider);
  }

  public static MealRepository newInstance(MealRemoteDataSource remoteDataSource,
      MealLocalDataSource localDataSource, PghdLocalDataSource pghdLocalDataSource) {
    // The two local-source parameters cannot be swapped, because their types differ and the
    // constructor expects them in this order.
    return new MealRepository(remoteDataSource, localDataSource, pghdLocalDataSource);
  }
}
