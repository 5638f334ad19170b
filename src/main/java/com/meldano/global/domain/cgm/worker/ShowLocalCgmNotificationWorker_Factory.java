/*
 * Assembles ShowLocalCgmNotificationWorker instances from a runtime context and WorkerParameters
 * plus four dependencies held as Dagger providers: a calibration banner manager, a CGM controller,
 * a sensor data source and a notification use case. The assisted factory calls get, which resolves
 * every provider and hands the results to newInstance, which in turn calls the worker constructor.
 * Keeping providers rather than instances defers resolution until a worker is actually built.
 */
package com.meldano.global.domain.cgm.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.meldano.global.data.cgm.CgmSensorDataSource;
import com.meldano.global.data.cgm.controller.CgmController;
import com.meldano.global.domain.cgm.usecase.CalibrationBannerManager;
import com.meldano.global.domain.usecase.ShowCgmNotificationUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShowLocalCgmNotificationWorker_Factory {
  // The four providers are kept in the same order in which get passes their values on to
  // newInstance and the worker constructor.
  private final Provider<CalibrationBannerManager> calibrationBannerManagerProvider;

  private final Provider<CgmController> cgmControllerProvider;

  private final Provider<CgmSensorDataSource> cgmSensorDataSourceProvider;

  private final Provider<ShowCgmNotificationUseCase> showNotificationUseCaseProvider;

  public ShowLocalCgmNotificationWorker_Factory(
      Provider<CalibrationBannerManager> calibrationBannerManagerProvider,
      Provider<CgmController> cgmControllerProvider,
      Provider<CgmSensorDataSource> cgmSensorDataSourceProvider,
      Provider<ShowCgmNotificationUseCase> showNotificationUseCaseProvider) {
    this.calibrationBannerManagerProvider = calibrationBannerManagerProvider;
    this.cgmControllerProvider = cgmControllerProvider;
    this.cgmSensorDataSourceProvider = cgmSensorDataSourceProvider;
    this.showNotificationUseCaseProvider = showNotificationUseCaseProvider;
  }

  public static ShowLocalCgmNotificationWorker_Factory create(
      Provider<CalibrationBannerManager> calibrationBannerManagerProvider,
      Provider<CgmController> cgmControllerProvider,
      Provider<CgmSensorDataSource> cgmSensorDataSourceProvider,
      Provider<ShowCgmNotificationUseCase> showNotificationUseCaseProvider) {
    return new ShowLocalCgmNotificationWorker_Factory(calibrationBannerManagerProvider, cgmControllerProvider, cgmSensorDataSourceProvider, showNotificationUseCaseProvider);
  }

  // Takes already resolved dependencies and does no provider lookup, so any caller holding the six
  // values can build a worker directly.
  public static ShowLocalCgmNotificationWorker newInstance(Context appContext,
      WorkerParameters params, CalibrationBannerManager calibrationBannerManager,
      CgmController cgmController, CgmSensorDataSource cgmSensorDataSource,
      ShowCgmNotificationUseCase showNotificationUseCase) {
    return new ShowLocalCgmNotificationWorker(appContext, params, calibrationBannerManager, cgmController, cgmSensorDataSource, showNotificationUseCase);
  }

  public ShowLocalCgmNotificationWorker get(Context appContext, WorkerParameters params) {
    // Each provider is called once per worker, in field order; whether the same instance repeats
    // across workers depends on how each binding is scoped.
    return newInstance(appContext, params, calibrationBannerManagerProvider.get(), cgmControllerProvider.get(), cgmSensorDataSourceProvider.get(), showNotificationUseCaseProvider.get());
  }
}
