/*
 * Builds AccountRepository objects for Dagger from a Provider of AccountInfoRemoteDataSource. This
 * forms the link above AccountInfoRemoteDataSource_Factory: a repository needs a data source, and
 * that data source in turn needs an AccountService. get() resolves a data source and passes it to
 * newInstance.
 */
package com.meldano.feature.setting.data.repository;

import com.meldano.feature.setting.data.datasource.AccountInfoRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountRepository_Factory implements Factory<AccountRepository> {
  private final Provider<AccountInfoRemoteDataSource> remoteDataSourceProvider;

  public AccountRepository_Factory(
      Provider<AccountInfoRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public AccountRepository get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static AccountRepository_Factory create(
      Provider<AccountInfoRemoteDataSource> remoteDataSourceProvider) {
    return new AccountRepository_Factory(remoteDataSourceProvider);
  }

  /**
   * Takes the data source directly and bypasses the provider entirely.
   */
  public static AccountRepository newInstance(
      AccountInfoRemoteDataSource remoteDataSource) {
    return new AccountRepository(remoteDataSource);
  }
}
