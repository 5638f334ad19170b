/*
 * Produces InvitationRemoteDataSource for Dagger by pairing a stored Provider of InvitationService
 * with the constructor. get resolves the service and passes it to newInstance. The factory never
 * holds the data source, so repeated calls build separate instances.
 */
package com.meldano.feature.friend.data.remote;

import com.meldano.feature.friend.data.serivce.InvitationService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InvitationRemoteDataSource_Factory implements Factory<InvitationRemoteDataSource> {
  private final Provider<InvitationService> serviceProvider;

  public InvitationRemoteDataSource_Factory(Provider<InvitationService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public InvitationRemoteDataSource get() {
    // The service is looked up again on each call rather than once at construction, leaving reuse
    // to the provider's scope.
    return newInstance(serviceProvider.get());
  }

  public static InvitationRemoteDataSource_Factory create(
      Provider<InvitationService> serviceProvider) {
    return new InvitationRemoteDataSource_Factory(serviceProvider);
  }

  public static InvitationRemoteDataSource newInstance(InvitationService service) {
    return new InvitationRemoteDataSource(service);
  }
}
