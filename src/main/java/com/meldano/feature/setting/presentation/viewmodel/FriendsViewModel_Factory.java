/*
 * Builds a FriendsViewModel for Dagger from a provider of FriendRemoteDataSource. get() asks the
 * provider for a data source on each call and passes it to newInstance, which calls the
 * constructor, so every call yields a new view model.
 */
package com.meldano.feature.setting.presentation.viewmodel;

import com.meldano.feature.setting.data.datasource.FriendRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FriendsViewModel_Factory implements Factory<FriendsViewModel> {
  private final Provider<FriendRemoteDataSource> dataSourceProvider;

  public FriendsViewModel_Factory(Provider<FriendRemoteDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public FriendsViewModel get() {
    return newInstance(dataSourceProvider.get());
  }

  public static FriendsViewModel_Factory create(
      Provider<FriendRemoteDataSource> dataSourceProvider) {
    return new FriendsViewModel_Factory(dataSourceProvider);
  }

  /**
   * Lets callers that already have a data source build the view model without a provider.
   */
  public static FriendsViewModel newInstance(FriendRemoteDataSource dataSource) {
    return new FriendsViewModel(dataSource);
  }
}
