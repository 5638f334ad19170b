/*
 * Builds FriendRepository for Dagger by stacking it on FriendRemoteDataSource, which in turn
 * depends on FriendService. The factory keeps only the data-source provider. get resolves a data
 * source and forwards it to newInstance, and no repository is retained between calls.
 */
package com.meldano.feature.friend.data.repository;

import com.meldano.feature.friend.data.remote.FriendRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FriendRepository_Factory implements Factory<FriendRepository> {
  private final Provider<FriendRemoteDataSource> remoteDataSourceProvider;

  public FriendRepository_Factory(Provider<FriendRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public FriendRepository get() {
    // Each call fetches a data source from the provider again; whether that instance is shared
    // depends on the provider's scoping.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static FriendRepository_Factory create(
      Provider<FriendRemoteDataSource> remoteDataSourceProvider) {
    return new FriendRepository_Factory(remoteDataSourceProvider);
  }

  public static FriendRepository newInstance(FriendRemoteDataSource remoteDataSource) {
    return new FriendRepository(remoteDataSource);
  }
}
