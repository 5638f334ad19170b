/*
 * Exposes KeyModule.provide() as a Factory<Boolean> with the HiltViewModelMap.KeySet qualifier.
 * The factory holds no state, so create() returns one shared instance held by a nested holder
 * class.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class InsulinDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InsulinDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InsulinDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized when create() first reads INSTANCE, and JVM class
   * initialization runs that construction only once.
   */
  private static final class InstanceHolder {
    private static final InsulinDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InsulinDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
