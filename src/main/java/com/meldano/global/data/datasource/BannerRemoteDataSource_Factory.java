/*
 * Builds BannerRemoteDataSource objects for Dagger by pulling a BannerService from the stored
 * provider at each get() and passing it to the constructor through newInstance(). The factory
 * keeps no result, so each get() yields a new data source, and any sharing of the service depends
 * on the provider and the component.
 */
package com.meldano.global.data.datasource;

import com.meldano.global.data.service.BannerService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BannerRemoteDataSource_Factory implements Factory<BannerRemoteDataSource> {
  private final Provider<BannerService> serviceProvider;

  public BannerRemoteDataSource_Factory(Provider<BannerService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public BannerRemoteDataSource get() {
    return newInstance(serviceProvider.get());
  }

  public static BannerRemoteDataSource_Factory create(Provider<BannerService> serviceProvider) {
    return new BannerRemoteDataSource_Factory(serviceProvider);
  }

  public static BannerRemoteDataSource newInstance(BannerService service) {
    return new BannerRemoteDataSource(service);
  }
}
