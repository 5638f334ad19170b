/*
 * Dagger factory for GetSensorStateUseCase, built from five dependencies: an
 * ApplicationContext-qualified Context, a CgmController, a CgmRepository, an AccessResourceUseCase
 * and a CalibrationBannerManager. The Singleton scope metadata tells the component to keep one use
 * case, and CgmConnectionMonitor_Factory receives that one instance. The factory keeps no state;
 * each get() resolves all five providers and builds a new object.
 */
package com.meldano.global.domain.cgm.usecase;

import android.content.Context;

import com.meldano.global.data.cgm.controller.CgmController;
import com.meldano.global.data.repository.CgmRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class GetSensorStateUseCase_Factory implements Factory<GetSensorStateUseCase> {
  /**
   * Supplies the ApplicationContext-qualified Context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CgmController> cgmControllerProvider;

  private final Provider<CgmRepository> cgmRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  /**
   * CalibrationBannerManager_Factory is unscoped, so under a singleton use case the one manager
   * resolved for it is held for the whole component lifetime.
   */
  private final Provider<CalibrationBannerManager> calibrationBannerManagerProvider;

  /**
   * Stores the providers only; none of them is called here.
   */
  public GetSensorStateUseCase_Factory(Provider<Context> contextProvider,
      Provider<CgmController> cgmControllerProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<CalibrationBannerManager> calibrationBannerManagerProvider) {
    this.contextProvider = contextProvider;
    this.cgmControllerProvider = cgmControllerProvider;
    this.cgmRepositoryProvider = cgmRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.calibrationBannerManagerProvider = calibrationBannerManagerProvider;
  }

  @Override
  public GetSensorStateUseCase get() {
    // Resolves the providers in newInstance's parameter order. Changing the use case's constructor
    // means changing this call, create() and newInstance together.
    return newInstance(contextProvider.get(), cgmControllerProvider.get(), cgmRepositoryProvider.get(), resourceProvider.get(), calibrationBannerManagerProvider.get());
  }

  public static GetSensorStateUseCase_Factory create(Provider<Context> contextProvider,
      Provider<CgmController> cgmControllerProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<CalibrationBannerManager> calibrationBannerManagerProvider) {
    return new GetSensorStateUseCase_Factory(contextProvider, cgmControllerProvider, cgmRepositoryProvider, resourceProvider, calibrationBannerManagerProvider);
  }

  /**
   * Builds the use case from values that are already resolved.
   */
  public static GetSensorStateUseCase newInstance(Context context, CgmController cgmController,
      CgmRepository cgmRepository, AccessResourceUseCase resource,
      CalibrationBannerManager calibrationBannerManager) {
    return new GetSensorStateUseCase(context, cgmController, cgmRepository, resource, calibrationBannerManager);
  }
}
