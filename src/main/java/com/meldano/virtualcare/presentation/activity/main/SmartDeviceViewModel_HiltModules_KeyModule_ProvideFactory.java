/*
 * Dagger factory that serves KeyModule's marker binding for SmartDeviceViewModel as a
 * Factory<Boolean>. It has no state, so every create() call returns the one shared instance.
 */
package com.meldano.virtualcare.presentation.activity.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SmartDeviceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SmartDeviceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SmartDeviceViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this nested class only when create() first touches it, which gives lazy,
   * thread-safe creation of INSTANCE without explicit locking.
   */
  private static final class InstanceHolder {
    private static final SmartDeviceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SmartDeviceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
