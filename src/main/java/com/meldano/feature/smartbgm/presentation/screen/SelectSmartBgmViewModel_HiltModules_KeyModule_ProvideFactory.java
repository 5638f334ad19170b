/*
 * Adapts KeyModule.provide to the Factory interface for the key-set entry. get boxes the boolean
 * result, which is always true. create returns one shared factory held lazily in InstanceHolder.
 */
package com.meldano.feature.smartbgm.presentation.screen;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SelectSmartBgmViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SelectSmartBgmViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module method, so the factory and the module can never disagree on the value.
   */
  public static boolean provide() {
    return SelectSmartBgmViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SelectSmartBgmViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectSmartBgmViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
