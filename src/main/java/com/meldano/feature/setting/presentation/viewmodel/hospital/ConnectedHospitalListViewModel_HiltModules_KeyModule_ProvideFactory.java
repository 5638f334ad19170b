/*
 * Supplies ConnectedHospitalListViewModel's key-set value to Dagger. get boxes the boolean from
 * provide, which forwards to KeyModule.provide and so returns true.
 */
package com.meldano.feature.setting.presentation.viewmodel.hospital;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ConnectedHospitalListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConnectedHospitalListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConnectedHospitalListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This is a lazily built single instance. The JVM initializes this holder, and so creates
   * INSTANCE, only on the first create call.
   */
  private static final class InstanceHolder {
    private static final ConnectedHospitalListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectedHospitalListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
