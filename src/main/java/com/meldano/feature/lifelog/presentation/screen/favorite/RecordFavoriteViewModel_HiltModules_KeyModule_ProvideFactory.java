/*
 * Wraps KeyModule.provide as a Factory<Boolean> for the RecordFavoriteViewModel key-set entry.
 * Both get() and provide() reach the module method, which always returns true, so every instance
 * yields the same value.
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
public final class RecordFavoriteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RecordFavoriteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the one shared instance rather than a new object; the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecordFavoriteViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder class once, on first access, so INSTANCE is created lazily, a
  // single time.
  private static final class InstanceHolder {
    private static final RecordFavoriteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecordFavoriteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
