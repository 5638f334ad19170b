/*
 * Builds ShowGlucoseNotificationUseCase objects for Dagger from six dependencies: the resource use
 * case, the CGM repository, local and remote notification data sources, and two use cases that
 * determine the notification type and ringtone mode. The constructor and create() only store the
 * six providers. Each get() resolves them in declaration order and passes the results to
 * newInstance, which calls the use case constructor, so every call produces a distinct object that
 * holds whatever those providers returned.
 */
package com.meldano.global.domain.cgm.usecase;

import com.meldano.foundation.notification.datasource.NotificationLocalDataSource;
import com.meldano.foundation.notification.datasource.NotificationRemoteDataSource;
import com.meldano.global.data.repository.CgmRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope and no qualifier are recorded, so each dependency is looked up by its type alone.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShowGlucoseNotificationUseCase_Factory implements Factory<ShowGlucoseNotificationUseCase> {
  // Every provider field is final and assigned once in the constructor; none is resolved until
  // get() runs.
  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<CgmRepository> cgmRepositoryProvider;

  private final Provider<NotificationLocalDataSource> notificationLocalDataSourceProvider;

  private final Provider<NotificationRemoteDataSource> notificationRemoteDataSourceProvider;

  // The two Determine use case types live in this same package, which is why they need no import.
  private final Provider<DetermineGlucoseNotificationTypeUseCase> determineTypeUseCaseProvider;

  private final Provider<DetermineGlucoseNotificationRingtoneModeUseCase> determineRingtoneModeUseCaseProvider;

  // Parameter order here matches the field order and the order get() uses; all six types differ,
  // so a swap fails to compile.
  public ShowGlucoseNotificationUseCase_Factory(Provider<AccessResourceUseCase> resourceProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<NotificationLocalDataSource> notificationLocalDataSourceProvider,
      Provider<NotificationRemoteDataSource> notificationRemoteDataSourceProvider,
      Provider<DetermineGlucoseNotificationTypeUseCase> determineTypeUseCaseProvider,
      Provider<DetermineGlucoseNotificationRingtoneModeUseCase> determineRingtoneModeUseCaseProvider) {
    this.resourceProvider = resourceProvider;
    this.cgmRepositoryProvider = cgmRepositoryProvider;
    this.notificationLocalDataSourceProvider = notificationLocalDataSourceProvider;
    this.notificationRemoteDataSourceProvider = notificationRemoteDataSourceProvider;
    this.determineTypeUseCaseProvider = determineTypeUseCaseProvider;
    this.determineRingtoneModeUseCaseProvider = determineRingtoneModeUseCaseProvider;
  }

  @Override
  public ShowGlucoseNotificationUseCase get() {
    // Providers are asked left to right; an exception from any of them aborts the call before the
    // use case is constructed, and the providers that already ran are not undone.
    return newInstance(resourceProvider.get(), cgmRepositoryProvider.get(), notificationLocalDataSourceProvider.get(), notificationRemoteDataSourceProvider.get(), determineTypeUseCaseProvider.get(), determineRingtoneModeUseCaseProvider.get());
  }

  // Static counterpart of the constructor, returning a new factory that wraps the same six
  // providers.
  public static ShowGlucoseNotificationUseCase_Factory create(
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<NotificationLocalDataSource> notificationLocalDataSourceProvider,
      Provider<NotificationRemoteDataSource> notificationRemoteDataSourceProvider,
      Provider<DetermineGlucoseNotificationTypeUseCase> determineTypeUseCaseProvider,
      Provider<DetermineGlucoseNotificationRingtoneModeUseCase> determineRingtoneModeUseCaseProvider) {
    return new ShowGlucoseNotificationUseCase_Factory(resourceProvider, cgmRepositoryProvider, notificationLocalDataSourceProvider, notificationRemoteDataSourceProvider, determineTypeUseCaseProvider, determineRingtoneModeUseCaseProvider);
  }

  // Lets callers that already hold the six objects build the use case without going through any
  // provider.
  public static ShowGlucoseNotificationUseCase newInstance(AccessResourceUseCase resource,
      CgmRepository cgmRepository,
      NotificationLocalDataSource notificationLocalDataSource,
      NotificationRemoteDataSource notificationRemoteDataSource,
      DetermineGlucoseNotificationTypeUseCase determineTypeUseCase,
      DetermineGlucoseNotificationRingtoneModeUseCase determineRingtoneModeUseCase) {
    return new ShowGlucoseNotificationUseCase(resource, cgmRepository, notificationLocalDataSource, notificationRemoteDataSource, determineTypeUseCase, determineRingtoneModeUseCase);
  }
}
