/*
 * Adapts the ConnectISenseBgmViewModel KeyModule.provide method to the Factory interface used for
 * the key-set entry. get boxes the boolean result, which is always true. create returns one shared
 * factory instance.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection.isense;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ConnectISenseBgmViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConnectISenseBgmViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Forwards to the module method, so changing the module's return value changes this factory's
   * result too.
   */
  public static boolean provide() {
    return ConnectISenseBgmViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Creates the single factory instance lazily, when create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final ConnectISenseBgmViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectISenseBgmViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
