/*
 * Supplies the Boolean key-set entry for RecordMealViewModel as a stateless Dagger Factory,
 * delegating to KeyModule.provide, which always returns true.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RecordMealViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result to satisfy Factory<Boolean>.
    return provide();
  }

  public static RecordMealViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, which the holder class creates on first access; sharing works
    // because the factory has no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecordMealViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final RecordMealViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecordMealViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
