/*
 * Builds ModifyShareDataViewModel instances for Dagger from providers of a FriendRepository, an
 * AccessResourceUseCase and a NotificationLocalDataSource. create stores the three providers in a
 * new factory. get asks each provider for a value and passes the values, in constructor order, to
 * newInstance, which invokes the constructor. No state is kept beyond the providers.
 */
package com.meldano.feature.friend.presentation.screen.follower;

import com.meldano.feature.friend.data.repository.FriendRepository;
import com.meldano.foundation.notification.datasource.NotificationLocalDataSource;
import com.meldano.global.domain.usecase.AccessResourceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ModifyShareDataViewModel_Factory implements Factory<ModifyShareDataViewModel> {
  /**
   * These are held as providers rather than values, so each get() resolves them at call time.
   */
  private final Provider<FriendRepository> repositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<NotificationLocalDataSource> notificationDataSourceProvider;

  public ModifyShareDataViewModel_Factory(Provider<FriendRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<NotificationLocalDataSource> notificationDataSourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
    this.notificationDataSourceProvider = notificationDataSourceProvider;
  }

  @Override
  public ModifyShareDataViewModel get() {
    // Returns a new view model per call; the three provider calls run left to right in argument
    // order.
    return newInstance(repositoryProvider.get(), resourceProvider.get(), notificationDataSourceProvider.get());
  }

  public static ModifyShareDataViewModel_Factory create(
      Provider<FriendRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<NotificationLocalDataSource> notificationDataSourceProvider) {
    return new ModifyShareDataViewModel_Factory(repositoryProvider, resourceProvider, notificationDataSourceProvider);
  }

  /**
   * Bypasses the providers for callers that hold concrete dependencies.
   */
  public static ModifyShareDataViewModel newInstance(FriendRepository repository,
      AccessResourceUseCase resource, NotificationLocalDataSource notificationDataSource) {
    return new ModifyShareDataViewModel(repository, resource, notificationDataSource);
  }
}
