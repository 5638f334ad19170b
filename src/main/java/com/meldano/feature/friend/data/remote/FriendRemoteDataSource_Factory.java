/*
 * Creates FriendRemoteDataSource for Dagger. The constructor and create only keep a Provider of
 * FriendService. get resolves a service from it and hands that to newInstance, which calls the
 * constructor, so each call returns a fresh data source.
 */
package com.meldano.feature.friend.data.remote;

import com.meldano.feature.friend.data.serivce.FriendService;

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
    // Nothing is cached here; any sharing of FriendService comes from how the supplied provider is
    // scoped.
    return newInstance(serviceProvider.get());
  }

  public static FriendRemoteDataSource_Factory create(
      Provider<FriendService> serviceProvider) {
    return new FriendRemoteDataSource_Factory(serviceProvider);
  }

  public static FriendRemoteDataSource newInstance(FriendService service) {
    return new FriendRemoteDataSource(service);
  }
}
