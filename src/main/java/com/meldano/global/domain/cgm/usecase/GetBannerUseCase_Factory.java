/*
 * Dagger factory for GetBannerUseCase, built from a BannerRemoteDataSource. It has no scope and no
 * qualifier, so every get() call returns a new use case wrapped around the data source the graph
 * provides.
 */
package com.meldano.global.domain.cgm.usecase;

import com.meldano.global.data.datasource.BannerRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetBannerUseCase_Factory implements Factory<GetBannerUseCase> {
  /**
   * Holds the provider for the BannerRemoteDataSource passed to each new use case.
   */
  private final Provider<BannerRemoteDataSource> bannerRemoteDataSourceProvider;

  public GetBannerUseCase_Factory(Provider<BannerRemoteDataSource> bannerRemoteDataSourceProvider) {
    this.bannerRemoteDataSourceProvider = bannerRemoteDataSourceProvider;
  }

  @Override
  public GetBannerUseCase get() {
    // Resolves the data source on every call and builds a fresh use case.
    return newInstance(bannerRemoteDataSourceProvider.get());
  }

  public static GetBannerUseCase_Factory create(
      Provider<BannerRemoteDataSource> bannerRemoteDataSourceProvider) {
    return new GetBannerUseCase_Factory(bannerRemoteDataSourceProvider);
  }

  /**
   * Builds the use case directly from a resolved data source.
   */
  public static GetBannerUseCase newInstance(
      BannerRemoteDataSource bannerRemoteDataSource) {
    return new GetBannerUseCase(bannerRemoteDataSource);
  }
}
