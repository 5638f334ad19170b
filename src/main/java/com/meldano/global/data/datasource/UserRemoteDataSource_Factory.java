/*
 * Supplies UserRemoteDataSource objects to Dagger: the provider passed to create() is kept, and
 * each get() reads a UserService from it and wraps it in a new data source via newInstance().
 */
package com.meldano.global.data.datasource;

import com.meldano.global.data.service.UserService;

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
public final class UserRemoteDataSource_Factory implements Factory<UserRemoteDataSource> {
  private final Provider<UserService> serviceProvider;

  public UserRemoteDataSource_Factory(Provider<UserService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public UserRemoteDataSource get() {
    return newInstance(serviceProvider.get());
  }

  public static UserRemoteDataSource_Factory create(Provider<UserService> serviceProvider) {
    return new UserRemoteDataSource_Factory(serviceProvider);
  }

  // Static, so the same construction can run without a factory or provider when a service is
  // already at hand.
  public static UserRemoteDataSource newInstance(UserService service) {
    return new UserRemoteDataSource(service);
  }
}
