/*
 * Creates ConnectGroupRepository objects for Dagger, one layer above RemoteConnectGroupDataSource:
 * the repository wraps a data source, which itself wraps a GroupService. Each get() obtains a data
 * source from the stored provider and passes it to newInstance, so the factory holds no state
 * beyond that provider.
 */
package com.meldano.feature.setting.data.repository;

import com.meldano.feature.setting.data.datasource.RemoteConnectGroupDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectGroupRepository_Factory implements Factory<ConnectGroupRepository> {
  private final Provider<RemoteConnectGroupDataSource> remoteDataSourceProvider;

  public ConnectGroupRepository_Factory(
      Provider<RemoteConnectGroupDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ConnectGroupRepository get() {
    // A new repository is built on every call, so any sharing of instances must come from the
    // component's scoping.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static ConnectGroupRepository_Factory create(
      Provider<RemoteConnectGroupDataSource> remoteDataSourceProvider) {
    return new ConnectGroupRepository_Factory(remoteDataSourceProvider);
  }

  public static ConnectGroupRepository newInstance(
      RemoteConnectGroupDataSource remoteDataSource) {
    return new ConnectGroupRepository(remoteDataSource);
  }
}
