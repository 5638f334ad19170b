/*
 * Sets the eight dependency fields of a MainActivity from providers passed in at construction.
 * injectMembers pulls one value from each provider in a fixed order and hands it to a per-field
 * static setter. Each setter writes its field directly, so those fields must not be private. The
 * setters can also be called alone to fill a single field, and create is a plain wrapper over the
 * constructor.
 */
package com.meldano.virtualcare.presentation.activity.main;

import com.meldano.foundation.notification.repository.NotificationRepository;
import com.meldano.global.data.cgm.CgmSensorDataSource;
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase;
import com.meldano.global.domain.cgm.usecase.StartNotificationWorkerUseCase;
import com.meldano.global.domain.network.NetworkObserver;
import com.meldano.global.domain.permission.IgnoringBatteryOptimizationsUseCase;
import com.meldano.global.domain.usecase.LandingUseCase;
import com.meldano.global.domain.usecase.StatusMonitoringUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  // Every provider field is final and assigned once by the constructor. get is called on them only
  // inside injectMembers, never at construction.
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<StatusMonitoringUseCase> statusMonitoringUseCaseProvider;

  private final Provider<StartNotificationWorkerUseCase> startNotificationWorkerUseCaseProvider;

  private final Provider<NetworkObserver> networkObserverProvider;

  private final Provider<IgnoringBatteryOptimizationsUseCase> ignoringBatteryOptimizationsUseCaseProvider;

  private final Provider<CgmSensorDataSource> cgmSensorDataSourceProvider;

  private final Provider<LandingUseCase> landingUseCaseProvider;

  private final Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider;

  // Stores the providers without calling them, so no dependency is built until injectMembers runs.
  // The parameter order must match the call in create.
  public MainActivity_MembersInjector(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<StatusMonitoringUseCase> statusMonitoringUseCaseProvider,
      Provider<StartNotificationWorkerUseCase> startNotificationWorkerUseCaseProvider,
      Provider<NetworkObserver> networkObserverProvider,
      Provider<IgnoringBatteryOptimizationsUseCase> ignoringBatteryOptimizationsUseCaseProvider,
      Provider<CgmSensorDataSource> cgmSensorDataSourceProvider,
      Provider<LandingUseCase> landingUseCaseProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.statusMonitoringUseCaseProvider = statusMonitoringUseCaseProvider;
    this.startNotificationWorkerUseCaseProvider = startNotificationWorkerUseCaseProvider;
    this.networkObserverProvider = networkObserverProvider;
    this.ignoringBatteryOptimizationsUseCaseProvider = ignoringBatteryOptimizationsUseCaseProvider;
    this.cgmSensorDataSourceProvider = cgmSensorDataSourceProvider;
    this.landingUseCaseProvider = landingUseCaseProvider;
    this.getGlucoseTargetRangeUseCaseProvider = getGlucoseTargetRangeUseCaseProvider;
  }

  // Forwards all eight providers unchanged, in constructor order, and adds no caching of its own.
  public static MembersInjector<MainActivity> create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<StatusMonitoringUseCase> statusMonitoringUseCaseProvider,
      Provider<StartNotificationWorkerUseCase> startNotificationWorkerUseCaseProvider,
      Provider<NetworkObserver> networkObserverProvider,
      Provider<IgnoringBatteryOptimizationsUseCase> ignoringBatteryOptimizationsUseCaseProvider,
      Provider<CgmSensorDataSource> cgmSensorDataSourceProvider,
      Provider<LandingUseCase> landingUseCaseProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider) {
    return new MainActivity_MembersInjector(notificationRepositoryProvider, statusMonitoringUseCaseProvider, startNotificationWorkerUseCaseProvider, networkObserverProvider, ignoringBatteryOptimizationsUseCaseProvider, cgmSensorDataSourceProvider, landingUseCaseProvider, getGlucoseTargetRangeUseCaseProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Runs first, so the notification repository is the one field set even when a later provider
    // fails.
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectStatusMonitoringUseCase(instance, statusMonitoringUseCaseProvider.get());
    injectStartNotificationWorkerUseCase(instance, startNotificationWorkerUseCaseProvider.get());
    injectNetworkObserver(instance, networkObserverProvider.get());
    injectIgnoringBatteryOptimizationsUseCase(instance, ignoringBatteryOptimizationsUseCaseProvider.get());
    injectCgmSensorDataSource(instance, cgmSensorDataSourceProvider.get());
    injectLandingUseCase(instance, landingUseCaseProvider.get());
    // Runs last, so this field is set only after all seven earlier providers have succeeded.
    injectGetGlucoseTargetRangeUseCase(instance, getGlucoseTargetRangeUseCaseProvider.get());
  }

  // The annotation names the MainActivity field this setter writes. The assignment has no null
  // check, so a null argument leaves the field null.
  @InjectedFieldSignature("com.meldano.virtualcare.presentation.activity.main.MainActivity.cgmSensorDataSource")
  public static void injectCgmSensorDataSource(MainActivity instance,
      CgmSensorDataSource cgmSensorDataSource) {
    instance.cgmSensorDataSource = cgmSensorDataSource;
  }

  // Called last by injectMembers, after injectLandingUseCase.
  @InjectedFieldSignature("com.meldano.virtualcare.presentation.activity.main.MainActivity.getGlucoseTargetRangeUseCase")
  public static void injectGetGlucoseTargetRangeUseCase(MainActivity instance,
      GetGlucoseTargetRangeUseCase getGlucoseTargetRangeUseCase) {
    instance.getGlucoseTargetRangeUseCase = getGlucoseTargetRangeUseCase;
  }

  // Called fifth by injectMembers, between the network observer and the CgmSensorDataSource.
  @InjectedFieldSignature("com.meldano.virtualcare.presentation.activity.main.MainActivity.ignoringBatteryOptimizationsUseCase")
  public static void injectIgnoringBatteryOptimizationsUseCase(MainActivity instance,
      IgnoringBatteryOptimizationsUseCase ignoringBatteryOptimizationsUseCase) {
    instance.ignoringBatteryOptimizationsUseCase = ignoringBatteryOptimizationsUseCase;
  }

  // Called seventh, right before the glucose target-range use case is set.
  @InjectedFieldSignature("com.meldano.virtualcare.presentation.activity.main.MainActivity.landingUseCase")
  public static void injectLandingUseCase(MainActivity instance, LandingUseCase landingUseCase) {
    instance.landingUseCase = landingUseCase;
  }

  // Called fourth, after the notification worker use case.
  @InjectedFieldSignature("com.meldano.virtualcare.presentation.activity.main.MainActivity.networkObserver")
  public static void injectNetworkObserver(MainActivity instance, NetworkObserver networkObserver) {
    instance.networkObserver = networkObserver;
  }

  // Called first by injectMembers, before any other provider is asked.
  @InjectedFieldSignature("com.meldano.virtualcare.presentation.activity.main.MainActivity.notificationRepository")
  public static void injectNotificationRepository(MainActivity instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  // Called third, after the status monitoring use case.
  @InjectedFieldSignature("com.meldano.virtualcare.presentation.activity.main.MainActivity.startNotificationWorkerUseCase")
  public static void injectStartNotificationWorkerUseCase(MainActivity instance,
      StartNotificationWorkerUseCase startNotificationWorkerUseCase) {
    instance.startNotificationWorkerUseCase = startNotificationWorkerUseCase;
  }

  // Called second, after the notification repository.
  @InjectedFieldSignature("com.meldano.virtualcare.presentation.activity.main.MainActivity.statusMonitoringUseCase")
  public static void injectStatusMonitoringUseCase(MainActivity instance,
      StatusMonitoringUseCase statusMonitoringUseCase) {
    instance.statusMonitoringUseCase = statusMonitoringUseCase;
  }
}
