/*
 * Exposes KeyModule's static provide method as a Dagger Factory for the key-set Boolean, so every
 * get delegates there and returns true.
 */
package com.meldano.feature.lifelog.presentation.screen.weight;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RecordInbodyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RecordInbodyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecordInbodyViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the single instance is created the first time create reads this class, and class
   * initialisation happens only once.
   */
  private static final class InstanceHolder {
    private static final RecordInbodyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecordInbodyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
