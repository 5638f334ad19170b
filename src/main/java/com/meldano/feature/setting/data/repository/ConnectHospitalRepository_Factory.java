/*
 * Supplies ConnectHospitalRepository objects to Dagger, one layer above
 * RemoteConnectHospitalDataSource: a repository wraps a data source, which wraps a
 * HospitalService. The factory stores the provider when it is created and queries it on each
 * get(). The resulting data source goes to newInstance, which calls the repository constructor.
 */
package com.meldano.feature.setting.data.repository;

import com.meldano.feature.setting.data.datasource.RemoteConnectHospitalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectHospitalRepository_Factory implements Factory<ConnectHospitalRepository> {
  private final Provider<RemoteConnectHospitalDataSource> remoteDataSourceProvider;

  public ConnectHospitalRepository_Factory(
      Provider<RemoteConnectHospitalDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ConnectHospitalRepository get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static ConnectHospitalRepository_Factory create(
      Provider<RemoteConnectHospitalDataSource> remoteDataSourceProvider) {
    return new ConnectHospitalRepository_Factory(remoteDataSourceProvider);
  }

  /**
   * Usable without any provider, for example when a data source is already at hand.
   */
  public static ConnectHospitalRepository newInstance(
      RemoteConnectHospitalDataSource remoteDataSource) {
    return new ConnectHospitalRepository(remoteDataSource);
  }
}
