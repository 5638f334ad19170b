/*
 * Hands Dagger the always-true key-set value for FendariaAuthViewModel. The factory keeps no
 * state, so create shares one instance, and get boxes the module's provide result.
 */
package com.meldano.feature.cgm.presentation.viewmodel.fendaria;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class FendariaAuthViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FendariaAuthViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FendariaAuthViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is initialised once, the first time create reads it.
   */
  private static final class InstanceHolder {
    private static final FendariaAuthViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FendariaAuthViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
