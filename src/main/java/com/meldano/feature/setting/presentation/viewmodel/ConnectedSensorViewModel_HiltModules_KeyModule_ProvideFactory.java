/*
 * Serves KeyModule.provide() as a Dagger Factory<Boolean> for the ConnectedSensorViewModel key-set
 * entry. get() boxes the constant that provide() returns. create() always returns one shared
 * instance, which is enough because the factory holds no fields.
 */
package com.meldano.feature.setting.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ConnectedSensorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConnectedSensorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConnectedSensorViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder, and so INSTANCE, only once, on first access from create().
   */
  private static final class InstanceHolder {
    private static final ConnectedSensorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectedSensorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
