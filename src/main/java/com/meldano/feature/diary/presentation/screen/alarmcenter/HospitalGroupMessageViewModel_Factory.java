/*
 * Builds HospitalGroupMessageViewModel from the alarm-center repository, a network observer and a
 * SavedStateHandle, each reached through a stored provider. get() resolves all three when called
 * and hands them to newInstance(), which calls the constructor. create() only wraps the providers.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.diary.data.repository.AlarmCenterRepository;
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
public final class HospitalGroupMessageViewModel_Factory implements Factory<HospitalGroupMessageViewModel> {
  private final Provider<AlarmCenterRepository> alarmCenterRepositoryProvider;

  private final Provider<NetworkObserver> networkObserverProvider;

  // The SavedStateHandle arrives through a provider like the other two dependencies, so each view
  // model receives whatever handle that provider returns at get() time.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public HospitalGroupMessageViewModel_Factory(
      Provider<AlarmCenterRepository> alarmCenterRepositoryProvider,
      Provider<NetworkObserver> networkObserverProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.alarmCenterRepositoryProvider = alarmCenterRepositoryProvider;
    this.networkObserverProvider = networkObserverProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public HospitalGroupMessageViewModel get() {
    // Dependencies are resolved in constructor order. A throwing provider stops the call before
    // the view model is constructed.
    return newInstance(alarmCenterRepositoryProvider.get(), networkObserverProvider.get(), savedStateHandleProvider.get());
  }

  public static HospitalGroupMessageViewModel_Factory create(
      Provider<AlarmCenterRepository> alarmCenterRepositoryProvider,
      Provider<NetworkObserver> networkObserverProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new HospitalGroupMessageViewModel_Factory(alarmCenterRepositoryProvider, networkObserverProvider, savedStateHandleProvider);
  }

  public static HospitalGroupMessageViewModel newInstance(
      AlarmCenterRepository alarmCenterRepository, NetworkObserver networkObserver,
      SavedStateHandle savedStateHandle) {
    // This direct path skips the providers for callers that already have all three values. The
    // constructor's parameter order must match the order used here.
    return new HospitalGroupMessageViewModel(alarmCenterRepository, networkObserver, savedStateHandle);
  }
}
