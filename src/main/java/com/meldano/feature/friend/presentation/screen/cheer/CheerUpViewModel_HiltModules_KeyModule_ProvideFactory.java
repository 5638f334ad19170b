/*
 * Exposes KeyModule.provide for CheerUpViewModel as a Dagger Factory of Boolean for the key-set
 * qualified entry. The factory holds no state, so one instance is shared.
 */
package com.meldano.feature.friend.presentation.screen.cheer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CheerUpViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CheerUpViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CheerUpViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created on the first create() call through JVM class initialisation, which runs
   * once even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final CheerUpViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CheerUpViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
