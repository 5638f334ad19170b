/*
 * Dagger factory for DetermineGlucoseNotificationTypeUseCase, which combines three inputs: a
 * NotificationLocalDataSource, a GlucoseNotificationLocalDataSource and a CgmRepository. get()
 * resolves the three providers in that order and hands the values to newInstance. The factory is
 * unscoped, so each call builds a new use case. The data sources and repository are shared only if
 * their own bindings are scoped. None of the three bindings is qualified.
 */
package com.meldano.global.domain.cgm.usecase;

import com.meldano.foundation.notification.datasource.NotificationLocalDataSource;
import com.meldano.global.data.cgm.datasource.GlucoseNotificationLocalDataSource;
import com.meldano.global.data.repository.CgmRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DetermineGlucoseNotificationTypeUseCase_Factory implements Factory<DetermineGlucoseNotificationTypeUseCase> {
  /**
   * Supplies the NotificationLocalDataSource, named settingsProvider here.
   */
  private final Provider<NotificationLocalDataSource> settingsProvider;

  /**
   * Supplies the GlucoseNotificationLocalDataSource; it is a different type from the
   * NotificationLocalDataSource above, so Dagger keeps the two bindings apart.
   */
  private final Provider<GlucoseNotificationLocalDataSource> glucoseNotiLocalDataSourceProvider;

  /**
   * Supplies the CgmRepository, which CgmConnectionMonitor_Factory and
   * GetSensorStateUseCase_Factory also depend on.
   */
  private final Provider<CgmRepository> cgmRepositoryProvider;

  public DetermineGlucoseNotificationTypeUseCase_Factory(
      Provider<NotificationLocalDataSource> settingsProvider,
      Provider<GlucoseNotificationLocalDataSource> glucoseNotiLocalDataSourceProvider,
      Provider<CgmRepository> cgmRepositoryProvider) {
    this.settingsProvider = settingsProvider;
    this.glucoseNotiLocalDataSourceProvider = glucoseNotiLocalDataSourceProvider;
    this.cgmRepositoryProvider = cgmRepositoryProvider;
  }

  @Override
  public DetermineGlucoseNotificationTypeUseCase get() {
    // The argument order must match newInstance and the use case's constructor. If a provider
    // throws, the values resolved before it are discarded and no use case is returned.
    return newInstance(settingsProvider.get(), glucoseNotiLocalDataSourceProvider.get(), cgmRepositoryProvider.get());
  }

  public static DetermineGlucoseNotificationTypeUseCase_Factory create(
      Provider<NotificationLocalDataSource> settingsProvider,
      Provider<GlucoseNotificationLocalDataSource> glucoseNotiLocalDataSourceProvider,
      Provider<CgmRepository> cgmRepositoryProvider) {
    return new DetermineGlucoseNotificationTypeUseCase_Factory(settingsProvider, glucoseNotiLocalDataSourceProvider, cgmRepositoryProvider);
  }

  /**
   * Builds the use case from three already-resolved values.
   */
  public static DetermineGlucoseNotificationTypeUseCase newInstance(
      NotificationLocalDataSource settings,
      GlucoseNotificationLocalDataSource glucoseNotiLocalDataSource,
      CgmRepository cgmRepository) {
    return new DetermineGlucoseNotificationTypeUseCase(settings, glucoseNotiLocalDataSource, cgmRepository);
  }
}
