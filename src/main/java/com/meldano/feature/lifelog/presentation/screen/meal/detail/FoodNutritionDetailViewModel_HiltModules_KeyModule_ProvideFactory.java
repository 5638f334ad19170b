/*
 * Dagger factory for the key-set entry of FoodNutritionDetailViewModel, marked with the
 * HiltViewModelMap.KeySet qualifier. Both get and provide return the module's constant true, and
 * create always returns the same shared instance.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FoodNutritionDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FoodNutritionDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FoodNutritionDetailViewModel_HiltModules.KeyModule.provide();
  }

  // Because the factory is stateless, a single instance created lazily through this holder is
  // enough for every caller.
  private static final class InstanceHolder {
    private static final FoodNutritionDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FoodNutritionDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
