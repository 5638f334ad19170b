/*
 * Dagger factory for DecodeCareSensCgmQrCodeUseCase. It depends on the CareSensCgmController type,
 * so the graph needs a binding for that exact type; a CgmController binding does not satisfy it.
 * The factory is unscoped and has no qualifiers.
 */
package com.meldano.global.domain.cgm.usecase;

import com.meldano.global.data.cgm.controller.CareSensCgmController;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DecodeCareSensCgmQrCodeUseCase_Factory implements Factory<DecodeCareSensCgmQrCodeUseCase> {
  /**
   * The provider is typed to the specific controller class, matching the use case's constructor.
   */
  private final Provider<CareSensCgmController> cgmControllerProvider;

  public DecodeCareSensCgmQrCodeUseCase_Factory(
      Provider<CareSensCgmController> cgmControllerProvider) {
    this.cgmControllerProvider = cgmControllerProvider;
  }

  @Override
  public DecodeCareSensCgmQrCodeUseCase get() {
    // Each call makes one provider lookup and builds a new use case.
    return newInstance(cgmControllerProvider.get());
  }

  public static DecodeCareSensCgmQrCodeUseCase_Factory create(
      Provider<CareSensCgmController> cgmControllerProvider) {
    return new DecodeCareSensCgmQrCodeUseCase_Factory(cgmControllerProvider);
  }

  /**
   * Builds the use case from a controller that is already resolved.
   */
  public static DecodeCareSensCgmQrCodeUseCase newInstance(
      CareSensCgmController cgmController) {
    return new DecodeCareSensCgmQrCodeUseCase(cgmController);
  }
}
