/*
 * Dagger factory for the SearchFoodViewModel key-set marker. get and the static provide both
 * forward to KeyModule.provide. create returns a single shared instance, since the factory holds
 * no state.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SearchFoodViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SearchFoodViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SearchFoodViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder delays construction until the first call to create and guarantees a single
     * instance through class initialisation.
     */
    private static final SearchFoodViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchFoodViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
