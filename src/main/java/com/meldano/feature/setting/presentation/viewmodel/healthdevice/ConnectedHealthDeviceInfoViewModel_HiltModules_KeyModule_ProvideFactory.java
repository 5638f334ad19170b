/*
 * Serves the key-set entry for ConnectedHealthDeviceInfoViewModel as a Dagger factory. Both get
 * and the static provide forward to KeyModule.provide, which returns true, so every request yields
 * the same value.
 */
package com.meldano.feature.setting.presentation.viewmodel.healthdevice;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ConnectedHealthDeviceInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConnectedHealthDeviceInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConnectedHealthDeviceInfoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created on the first create call, when this holder class is initialized. The
   * factory is stateless, so one instance serves all callers.
   */
  private static final class InstanceHolder {
    private static final ConnectedHealthDeviceInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectedHealthDeviceInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
