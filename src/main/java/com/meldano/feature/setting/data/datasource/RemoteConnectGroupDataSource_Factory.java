/*
 * Creates RemoteConnectGroupDataSource objects for Dagger from a Provider of GroupService. create
 * stores the provider, and each later get() resolves a GroupService and feeds it to newInstance.
 * Each call therefore yields a new data source, and the factory keeps no state between calls
 * beyond the provider.
 */
package com.meldano.feature.setting.data.datasource;

import com.meldano.feature.setting.data.service.GroupService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RemoteConnectGroupDataSource_Factory implements Factory<RemoteConnectGroupDataSource> {
  private final Provider<GroupService> groupServiceProvider;

  public RemoteConnectGroupDataSource_Factory(Provider<GroupService> groupServiceProvider) {
    this.groupServiceProvider = groupServiceProvider;
  }

  @Override
  public RemoteConnectGroupDataSource get() {
    // The provider is resolved here, at call time, rather than in the constructor.
    return newInstance(groupServiceProvider.get());
  }

  public static RemoteConnectGroupDataSource_Factory create(
      Provider<GroupService> groupServiceProvider) {
    return new RemoteConnectGroupDataSource_Factory(groupServiceProvider);
  }

  public static RemoteConnectGroupDataSource newInstance(GroupService groupService) {
    return new RemoteConnectGroupDataSource(groupService);
  }
}
