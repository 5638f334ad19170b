/*
 * Supplies FriendRemoteDataSource instances through Dagger's Factory interface by wrapping a
 * Provider of FriendService. get() pulls a service from the provider and passes it to newInstance,
 * which calls the constructor directly.
 */
package com.meldano.feature.setting.data.datasource;

import com.meldano.feature.setting.data.service.FriendService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FriendRemoteDataSource_Factory implements Factory<FriendRemoteDataSource> {
  private final Provider<FriendService> serviceProvider;

  public FriendRemoteDataSource_Factory(Provider<FriendService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FriendRemoteDataSource get() {
    return newInstance(serviceProvider.get());
  }

  public static FriendRemoteDataSource_Factory create(Provider<FriendService> serviceProvider) {
    return new FriendRemoteDataSource_Factory(serviceProvider);
  }

  /**
   * Static, so a caller that already holds a FriendService can build the data source without a
   * provider or a factory object.
   */
  public static FriendRemoteDataSource newInstance(FriendService service) {
    return new FriendRemoteDataSource(service);
  }
}
