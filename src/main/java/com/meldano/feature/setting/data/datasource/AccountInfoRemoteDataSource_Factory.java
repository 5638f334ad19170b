/*
 * Builds AccountInfoRemoteDataSource objects for Dagger by pairing a Provider of AccountService
 * with the data source's constructor. Each get() resolves the service from the provider and hands
 * it to newInstance, so the factory caches nothing and creates a new object per call.
 */
package com.meldano.feature.setting.data.datasource;

import com.meldano.feature.setting.data.service.AccountService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountInfoRemoteDataSource_Factory implements Factory<AccountInfoRemoteDataSource> {
  /**
   * Queried once per get() call; whether the same AccountService comes back each time depends on
   * the provider's own binding.
   */
  private final Provider<AccountService> serviceProvider;

  public AccountInfoRemoteDataSource_Factory(Provider<AccountService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AccountInfoRemoteDataSource get() {
    return newInstance(serviceProvider.get());
  }

  public static AccountInfoRemoteDataSource_Factory create(
      Provider<AccountService> serviceProvider) {
    return new AccountInfoRemoteDataSource_Factory(serviceProvider);
  }

  public static AccountInfoRemoteDataSource newInstance(AccountService service) {
    return new AccountInfoRemoteDataSource(service);
  }
}
