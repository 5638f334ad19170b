/*
 * Creates InvitationRepository for Dagger from a Provider of InvitationRemoteDataSource,
 * completing the chain from repository to data source to InvitationService. get resolves the data
 * source and hands it to newInstance, which calls the constructor. No repository is cached here,
 * so every call returns a new instance.
 */
package com.meldano.feature.friend.data.repository;

import com.meldano.feature.friend.data.remote.InvitationRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InvitationRepository_Factory implements Factory<InvitationRepository> {
  private final Provider<InvitationRemoteDataSource> remoteDataSourceProvider;

  public InvitationRepository_Factory(
      Provider<InvitationRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public InvitationRepository get() {
    // The data source is obtained per call instead of at factory construction, so building the
    // factory alone triggers no lookups.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static InvitationRepository_Factory create(
      Provider<InvitationRemoteDataSource> remoteDataSourceProvider) {
    return new InvitationRepository_Factory(remoteDataSourceProvider);
  }

  public static InvitationRepository newInstance(InvitationRemoteDataSource remoteDataSource) {
    return new InvitationRepository(remoteDataSource);
  }
}
