/*
 * Builds RestartScanCgmUseCase objects for Dagger from a CoroutineScope and a CgmController. Both
 * providers are stored at construction and resolved on every get(), whose results newInstance
 * passes to the use case constructor.
 */
package com.meldano.global.domain.cgm.usecase;

import com.meldano.global.data.cgm.controller.CgmController;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The qualifier metadata names the application's own ApplicationScope qualifier, which selects the
 * CoroutineScope binding supplied here.
 */
@ScopeMetadata
@QualifierMetadata("com.meldano.global.data.di.ApplicationScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RestartScanCgmUseCase_Factory implements Factory<RestartScanCgmUseCase> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<CgmController> cgmControllerProvider;

  public RestartScanCgmUseCase_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CgmController> cgmControllerProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.cgmControllerProvider = cgmControllerProvider;
  }

  @Override
  public RestartScanCgmUseCase get() {
    // Resolution order is scope first, then controller; each call constructs a new use case around
    // whatever the two providers return.
    return newInstance(coroutineScopeProvider.get(), cgmControllerProvider.get());
  }

  public static RestartScanCgmUseCase_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CgmController> cgmControllerProvider) {
    return new RestartScanCgmUseCase_Factory(coroutineScopeProvider, cgmControllerProvider);
  }

  public static RestartScanCgmUseCase newInstance(CoroutineScope coroutineScope,
      CgmController cgmController) {
    return new RestartScanCgmUseCase(coroutineScope, cgmController);
  }
}
