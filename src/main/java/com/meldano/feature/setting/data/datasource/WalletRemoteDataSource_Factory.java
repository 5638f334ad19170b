/*
 * Yields WalletRemoteDataSource objects for Dagger, each built around a WalletService taken from
 * the stored provider. get() resolves the service and delegates to newInstance, which only calls
 * the constructor.
 */
package com.meldano.feature.setting.data.datasource;

import com.meldano.feature.setting.data.service.WalletService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WalletRemoteDataSource_Factory implements Factory<WalletRemoteDataSource> {
  private final Provider<WalletService> serviceProvider;

  /**
   * The factory stores the provider without calling it, so creating the factory does not yet
   * create any WalletService.
   */
  public WalletRemoteDataSource_Factory(Provider<WalletService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public WalletRemoteDataSource get() {
    return newInstance(serviceProvider.get());
  }

  public static WalletRemoteDataSource_Factory create(Provider<WalletService> serviceProvider) {
    return new WalletRemoteDataSource_Factory(serviceProvider);
  }

  public static WalletRemoteDataSource newInstance(WalletService service) {
    return new WalletRemoteDataSource(service);
  }
}
