/*
 * Supplies FavoriteRemoteDataSource objects to Dagger from a single PghdService provider. get
 * reads the provider, and newInstance calls the constructor, which is the one place construction
 * happens.
 */
package com.meldano.feature.lifelog.data.remote;

import com.meldano.feature.lifelog.data.service.PghdService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FavoriteRemoteDataSource_Factory implements Factory<FavoriteRemoteDataSource> {
  private final Provider<PghdService> pghdServiceProvider;

  public FavoriteRemoteDataSource_Factory(Provider<PghdService> pghdServiceProvider) {
    this.pghdServiceProvider = pghdServiceProvider;
  }

  @Override
  public FavoriteRemoteDataSource get() {
    // Reads the provider on each call, so repeated calls build separate data sources.
    return newInstance(pghdServiceProvider.get());
  }

  /**
   * Stores the provider without reading it.
   */
  public static FavoriteRemoteDataSource_Factory create(
      Provider<PghdService> pghdServiceProvider) {
    return new FavoriteRemoteDataSource_Factory(pghdServiceProvider);
  }

  public static FavoriteRemoteDataSource newInstance(PghdService pghdService) {
    return new FavoriteRemoteDataSource(pghdService);
  }
}
