/*
 * Dagger factory for CalibrationBannerManager, which takes a SharedPreferences and a
 * CgmSensorDataSource. The scope metadata is empty, so each get() call builds a new manager unless
 * the consumer keeps one. The qualifier metadata is also empty, so the SharedPreferences is the
 * unqualified binding.
 */
package com.meldano.global.domain.cgm.usecase;

import android.content.SharedPreferences;

import com.meldano.global.data.cgm.CgmSensorDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CalibrationBannerManager_Factory implements Factory<CalibrationBannerManager> {
  private final Provider<SharedPreferences> prefProvider;

  private final Provider<CgmSensorDataSource> cgmSensorDataSourceProvider;

  public CalibrationBannerManager_Factory(Provider<SharedPreferences> prefProvider,
      Provider<CgmSensorDataSource> cgmSensorDataSourceProvider) {
    this.prefProvider = prefProvider;
    this.cgmSensorDataSourceProvider = cgmSensorDataSourceProvider;
  }

  @Override
  public CalibrationBannerManager get() {
    // Resolves the preferences first and the sensor data source second, matching the manager's
    // constructor.
    return newInstance(prefProvider.get(), cgmSensorDataSourceProvider.get());
  }

  public static CalibrationBannerManager_Factory create(Provider<SharedPreferences> prefProvider,
      Provider<CgmSensorDataSource> cgmSensorDataSourceProvider) {
    return new CalibrationBannerManager_Factory(prefProvider, cgmSensorDataSourceProvider);
  }

  /**
   * Builds the manager directly from resolved values.
   */
  public static CalibrationBannerManager newInstance(SharedPreferences pref,
      CgmSensorDataSource cgmSensorDataSource) {
    return new CalibrationBannerManager(pref, cgmSensorDataSource);
  }
}
