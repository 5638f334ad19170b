/*
 * Exposes KeyModule.provide as a Factory<Boolean>, so the key-set entry for FavoriteFeedViewModel
 * can be wired like any other binding. Both get() and provide() end at the module method, which
 * always returns true.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite;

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
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FavoriteFeedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FavoriteFeedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FavoriteFeedViewModel_HiltModules.KeyModule.provide();
  }

  // The single instance is created when create() first touches this holder class, and every later
  // create() returns that same object.
  private static final class InstanceHolder {
    private static final FavoriteFeedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FavoriteFeedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
