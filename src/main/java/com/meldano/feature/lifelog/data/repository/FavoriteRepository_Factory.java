/*
 * Creates FavoriteRepository objects from a single FavoriteRemoteDataSource Provider. get resolves
 * the provider and forwards the source to newInstance, which calls the constructor. No local data
 * source takes part here.
 */
package com.meldano.feature.lifelog.data.repository;

import com.meldano.feature.lifelog.data.remote.FavoriteRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FavoriteRepository_Factory implements Factory<FavoriteRepository> {
  private final Provider<FavoriteRemoteDataSource> favoriteRemoteDataSourceProvider;

  public FavoriteRepository_Factory(
      Provider<FavoriteRemoteDataSource> favoriteRemoteDataSourceProvider) {
    this.favoriteRemoteDataSourceProvider = favoriteRemoteDataSourceProvider;
  }

  @Override
  public FavoriteRepository get() {
    // The provider is asked again on each call, so two calls yield two separate repository
    // objects.
    return newInstance(favoriteRemoteDataSourceProvider.get());
  }

  public static FavoriteRepository_Factory create(
      Provider<FavoriteRemoteDataSource> favoriteRemoteDataSourceProvider) {
    return new FavoriteRepository_Factory(favoriteRemoteDataSourceProvider);
  }

  /**
   * Static and free of providers, for code that already holds a remote source.
   */
  public static FavoriteRepository newInstance(FavoriteRemoteDataSource favoriteRemoteDataSource) {
    return new FavoriteRepository(favoriteRemoteDataSource);
  }
}
