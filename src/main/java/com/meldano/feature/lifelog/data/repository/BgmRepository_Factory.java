/*
 * Builds BgmRepository objects for dependency injection. It takes a Provider for a
 * BgmRemoteDataSource and a Provider for a PghdLocalDataSource, resolves both on demand, and hands
 * them to the repository constructor. create wraps the providers in a factory, get resolves them,
 * and newInstance is the single place the constructor is called.
 */
package com.meldano.feature.lifelog.data.repository;

import com.meldano.feature.lifelog.data.local.PghdLocalDataSource;
import com.meldano.feature.lifelog.data.remote.BgmRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BgmRepository_Factory implements Factory<BgmRepository> {
  /**
   * Asked for a value on every get call, because the factory caches no data source of its own.
   */
  private final Provider<BgmRemoteDataSource> bgmRemoteDataSourceProvider;

  private final Provider<PghdLocalDataSource> pghdLocalDataSourceProvider;

  public BgmRepository_Factory(
      Provider<BgmRemoteDataSource> bgmRemoteDataSourceProvider,
      Provider<PghdLocalDataSource> pghdLocalDataSourceProvider) {
    this.bgmRemoteDataSourceProvider = bgmRemoteDataSourceProvider;
    this.pghdLocalDataSourceProvider = pghdLocalDataSourceProvider;
  }

  @Override
  public BgmRepository get() {
    // Java evaluates arguments from left to right, so the remote source is requested before the
    // local one. Each call builds a new BgmRepository.
    return newInstance(bgmRemoteDataSourceProvider.get(), pghdLocalDataSourceProvider.get());
  }

  public static BgmRepository_Factory create(
      Provider<BgmRemoteDataSource> bgmRemoteDataSourceProvider,
      Provider<PghdLocalDataSource> pghdLocalDataSourceProvider) {
    // Only stores the providers; nothing is resolved until get runs.
    return new BgmRepository_Factory(bgmRemoteDataSourceProvider, pghdLocalDataSourceProvider);
  }

  public static BgmRepository newInstance(BgmRemoteDataSource bgmRemoteDataSource,
      PghdLocalDataSource pghdLocalDataSource) {
    return new BgmRepository(bgmRemoteDataSource, pghdLocalDataSource);
  }
}
