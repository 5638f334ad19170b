/*
 * Dagger factory for DetermineGlucoseNotificationRingtoneModeUseCase, whose only input is a
 * NotificationLocalDataSource. The binding is unqualified and unscoped, so each get() call builds
 * a new use case around whatever data source instance the graph supplies.
 */
package com.meldano.global.domain.cgm.usecase;

import com.meldano.foundation.notification.datasource.NotificationLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DetermineGlucoseNotificationRingtoneModeUseCase_Factory implements Factory<DetermineGlucoseNotificationRingtoneModeUseCase> {
  /**
   * Supplies the NotificationLocalDataSource under the name settingsProvider.
   */
  private final Provider<NotificationLocalDataSource> settingsProvider;

  public DetermineGlucoseNotificationRingtoneModeUseCase_Factory(
      Provider<NotificationLocalDataSource> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public DetermineGlucoseNotificationRingtoneModeUseCase get() {
    // Takes the data source from the provider on every call, then constructs the use case.
    return newInstance(settingsProvider.get());
  }

  public static DetermineGlucoseNotificationRingtoneModeUseCase_Factory create(
      Provider<NotificationLocalDataSource> settingsProvider) {
    return new DetermineGlucoseNotificationRingtoneModeUseCase_Factory(settingsProvider);
  }

  /**
   * Builds the use case from an already-resolved data source.
   */
  public static DetermineGlucoseNotificationRingtoneModeUseCase newInstance(
      NotificationLocalDataSource settings) {
    return new DetermineGlucoseNotificationRingtoneModeUseCase(settings);
  }
}
