/*
 * Builds AlarmCenterViewModel from four dependencies: the notification and alarm-center
 * repositories, a network observer and the glucose target range use case. The factory keeps one
 * provider per dependency. get() resolves all four when called and passes them to newInstance(),
 * which calls the constructor. create() only wraps the providers and resolves none of them.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter;

import com.meldano.feature.diary.data.repository.AlarmCenterRepository;
import com.meldano.foundation.notification.repository.NotificationRepository;
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase;
import com.meldano.global.domain.network.NetworkObserver;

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
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AlarmCenterViewModel_Factory implements Factory<AlarmCenterViewModel> {
  // Providers, not instances, are stored, so nothing is resolved until get() runs, and each get()
  // call resolves all four again.
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<AlarmCenterRepository> alarmCenterRepositoryProvider;

  private final Provider<NetworkObserver> networkObserverProvider;

  private final Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider;

  public AlarmCenterViewModel_Factory(Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<AlarmCenterRepository> alarmCenterRepositoryProvider,
      Provider<NetworkObserver> networkObserverProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.alarmCenterRepositoryProvider = alarmCenterRepositoryProvider;
    this.networkObserverProvider = networkObserverProvider;
    this.getGlucoseTargetRangeUseCaseProvider = getGlucoseTargetRangeUseCaseProvider;
  }

  @Override
  public AlarmCenterViewModel get() {
    // Providers are asked left to right in constructor order. If one throws, the later ones are
    // not asked and no view model is built.
    return newInstance(notificationRepositoryProvider.get(), alarmCenterRepositoryProvider.get(), networkObserverProvider.get(), getGlucoseTargetRangeUseCaseProvider.get());
  }

  public static AlarmCenterViewModel_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<AlarmCenterRepository> alarmCenterRepositoryProvider,
      Provider<NetworkObserver> networkObserverProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider) {
    // The factory is built fresh on each call with no caching; reuse is up to whoever holds the
    // returned factory.
    return new AlarmCenterViewModel_Factory(notificationRepositoryProvider, alarmCenterRepositoryProvider, networkObserverProvider, getGlucoseTargetRangeUseCaseProvider);
  }

  public static AlarmCenterViewModel newInstance(NotificationRepository notificationRepository,
      AlarmCenterRepository alarmCenterRepository, NetworkObserver networkObserver,
      GetGlucoseTargetRangeUseCase getGlucoseTargetRangeUseCase) {
    // Callers that already hold the dependencies can skip the providers here. The four parameters
    // have distinct types, so a wrong argument order fails to compile instead of passing a
    // dependency to the wrong parameter.
    return new AlarmCenterViewModel(notificationRepository, alarmCenterRepository, networkObserver, getGlucoseTargetRangeUseCase);
  }
}
