/*
 * Dagger factory for VerifyHospitalCodeViewModel's key-set flag. get wraps provide, and provide
 * forwards to KeyModule.provide, which returns true.
 */
package com.meldano.feature.setting.presentation.viewmodel.hospital;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class VerifyHospitalCodeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the lazily created shared instance from InstanceHolder. The factory has no fields, so
   * one object serves every caller.
   */
  public static VerifyHospitalCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VerifyHospitalCodeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final VerifyHospitalCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VerifyHospitalCodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
