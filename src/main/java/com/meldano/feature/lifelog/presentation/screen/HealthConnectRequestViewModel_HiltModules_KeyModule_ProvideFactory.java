/*
 * Gives the Boolean key-set entry for HealthConnectRequestViewModel by calling KeyModule.provide.
 * The factory holds no state, so create hands out one shared instance from the nested holder, and
 * get boxes the result of provide.
 */
package com.meldano.feature.lifelog.presentation.screen;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class HealthConnectRequestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HealthConnectRequestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HealthConnectRequestViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization of this holder creates INSTANCE once, on the first call to create.
   */
  private static final class InstanceHolder {
    private static final HealthConnectRequestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HealthConnectRequestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
