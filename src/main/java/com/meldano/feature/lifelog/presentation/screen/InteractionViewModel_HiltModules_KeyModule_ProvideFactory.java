/*
 * Supplies the Dagger binding that marks InteractionViewModel as a key in Hilt's view-model key
 * set. Both get() and provide() return whatever
 * InteractionViewModel_HiltModules.KeyModule.provide() returns, and create() hands out one shared
 * instance that holds no state.
 */
package com.meldano.feature.lifelog.presentation.screen;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class InteractionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InteractionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InteractionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder class is initialized by the JVM only once, on the first create() call, so every
   * later call returns the same object.
   */
  private static final class InstanceHolder {
    private static final InteractionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InteractionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
