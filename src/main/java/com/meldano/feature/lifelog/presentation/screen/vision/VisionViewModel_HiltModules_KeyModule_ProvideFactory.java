/*
 * Wraps KeyModule's static provide method as a Dagger Factory for the key-set Boolean, so get
 * returns true on every call.
 */
package com.meldano.feature.lifelog.presentation.screen.vision;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class VisionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VisionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VisionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the shared instance is built only when create first touches this class, and class
   * initialisation runs once.
   */
  private static final class InstanceHolder {
    private static final VisionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VisionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
