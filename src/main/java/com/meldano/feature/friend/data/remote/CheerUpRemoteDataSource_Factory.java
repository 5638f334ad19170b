/*
 * Builds CheerUpRemoteDataSource for Dagger from a stored Provider of CheerUpService. Each get
 * pulls a service from the provider and passes it to newInstance, which calls the constructor. The
 * factory caches no data source, so every call yields a new one.
 */
package com.meldano.feature.friend.data.remote;

import com.meldano.feature.friend.data.serivce.CheerUpService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheerUpRemoteDataSource_Factory implements Factory<CheerUpRemoteDataSource> {
  private final Provider<CheerUpService> serviceProvider;

  public CheerUpRemoteDataSource_Factory(Provider<CheerUpService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CheerUpRemoteDataSource get() {
    // The provider is asked on every call, so its own scoping decides whether instances share one
    // CheerUpService.
    return newInstance(serviceProvider.get());
  }

  public static CheerUpRemoteDataSource_Factory create(
      Provider<CheerUpService> serviceProvider) {
    return new CheerUpRemoteDataSource_Factory(serviceProvider);
  }

  public static CheerUpRemoteDataSource newInstance(CheerUpService service) {
    return new CheerUpRemoteDataSource(service);
  }
}
