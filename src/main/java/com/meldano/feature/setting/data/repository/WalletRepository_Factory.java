/*
 * Creates WalletRepository objects for Dagger on top of the WalletRemoteDataSource type, which
 * gives a chain from WalletService to data source to repository. Each get() resolves a data source
 * from the stored provider and hands it to newInstance, which simply runs the constructor.
 */
package com.meldano.feature.setting.data.repository;

import com.meldano.feature.setting.data.datasource.WalletRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WalletRepository_Factory implements Factory<WalletRepository> {
  private final Provider<WalletRemoteDataSource> remoteDataSourceProvider;

  public WalletRepository_Factory(Provider<WalletRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public WalletRepository get() {
    // Nothing is cached, so two get() calls return two distinct repositories.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static WalletRepository_Factory create(
      Provider<WalletRemoteDataSource> remoteDataSourceProvider) {
    return new WalletRepository_Factory(remoteDataSourceProvider);
  }

  public static WalletRepository newInstance(WalletRemoteDataSource remoteDataSource) {
    return new WalletRepository(remoteDataSource);
  }
}
