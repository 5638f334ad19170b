/*
 * Builds AcceptFollowViewModel instances for injection from five providers, one for each
 * constructor dependency. The injector calls create once, then get per request. get resolves each
 * provider in turn and passes the values to newInstance, which calls the constructor directly.
 * Because nothing is cached, every get yields a new view model built from whatever each provider
 * returns at that moment.
 */
package com.meldano.feature.friend.presentation.screen.share;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.friend.data.repository.InvitationRepository;
import com.meldano.feature.friend.domain.SharingDataSettingUseCase;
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AcceptFollowViewModel_Factory implements Factory<AcceptFollowViewModel> {
  private final Provider<InvitationRepository> repositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<SharingDataSettingUseCase> sharingDataSettingProvider;

  private final Provider<NotificationLocalDataSource> notificationDataSourceProvider;

  // Read on every get call like the other providers, so each new view model receives the handle
  // current at creation time.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  // Only keeps references; no provider is called here, so construction of the factory cannot fail
  // on a missing dependency.
  public AcceptFollowViewModel_Factory(Provider<InvitationRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SharingDataSettingUseCase> sharingDataSettingProvider,
      Provider<NotificationLocalDataSource> notificationDataSourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
    this.sharingDataSettingProvider = sharingDataSettingProvider;
    this.notificationDataSourceProvider = notificationDataSourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AcceptFollowViewModel get() {
    // Values are passed in the exact parameter order of AcceptFollowViewModel's constructor.
    // Adding, removing or reordering a constructor parameter requires the fields, create, this
    // call and newInstance to change together.
    return newInstance(repositoryProvider.get(), resourceProvider.get(), sharingDataSettingProvider.get(), notificationDataSourceProvider.get(), savedStateHandleProvider.get());
  }

  // Static entry point that the injector uses; it performs no work beyond wrapping the providers.
  public static AcceptFollowViewModel_Factory create(
      Provider<InvitationRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SharingDataSettingUseCase> sharingDataSettingProvider,
      Provider<NotificationLocalDataSource> notificationDataSourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AcceptFollowViewModel_Factory(repositoryProvider, resourceProvider, sharingDataSettingProvider, notificationDataSourceProvider, savedStateHandleProvider);
  }

  // Constructs the view model from concrete dependencies with no provider lookups; get delegates
  // here so construction stays in one place.
  public static AcceptFollowViewModel newInstance(InvitationRepository repository,
      AccessResourceUseCase resource, SharingDataSettingUseCase sharingDataSetting,
      NotificationLocalDataSource notificationDataSource, SavedStateHandle savedStateHandle) {
    return new AcceptFollowViewModel(repository, resource, sharingDataSetting, notificationDataSource, savedStateHandle);
  }
}
