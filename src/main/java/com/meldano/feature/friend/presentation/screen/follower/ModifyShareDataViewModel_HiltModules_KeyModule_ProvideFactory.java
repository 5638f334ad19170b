/*
 * Adapts KeyModule.provide for ModifyShareDataViewModel into a Dagger Factory of Boolean for the
 * key-set entry; create always hands back the same instance.
 */
package com.meldano.feature.friend.presentation.screen.follower;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ModifyShareDataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result.
    return provide();
  }

  public static ModifyShareDataViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module, so the contributed value, which is always true, is defined in one
   * place.
   */
  public static boolean provide() {
    return ModifyShareDataViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ModifyShareDataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ModifyShareDataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
