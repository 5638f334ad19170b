/*
 * Supplies the Boolean that WeightDetailViewModel's key module adds to the view model key set,
 * tagged by the KeySet qualifier. get() and the static provide() both forward to that module, and
 * create() returns one shared instance.
 */
package com.meldano.feature.lifelog.presentation.screen.weight;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "deprecation"
})
public final class WeightDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WeightDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WeightDetailViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class loads on the first create(), so the single instance is built lazily, once.
  private static final class InstanceHolder {
    private static final WeightDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WeightDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
