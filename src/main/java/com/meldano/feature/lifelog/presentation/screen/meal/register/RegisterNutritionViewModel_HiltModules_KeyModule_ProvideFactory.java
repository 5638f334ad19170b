/*
 * Serves the key-set marker for RegisterNutritionViewModel as a Dagger factory. Both get and the
 * static provide defer to KeyModule.provide. create returns one shared instance, since the factory
 * holds no state.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RegisterNutritionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RegisterNutritionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RegisterNutritionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder is initialised on the first call to create, so the single instance is built
     * lazily and exactly once.
     */
    private static final RegisterNutritionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegisterNutritionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
