/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean for DiaryViewModel's key-set entry. The
 * factory is stateless, so create always returns the one shared instance instead of allocating a
 * new one.
 */
package com.meldano.feature.diary.presentation.screen;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class DiaryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Nested holder, so INSTANCE is created on the first create() call, when the class initializes,
   * and only once.
   */
  private static final class InstanceHolder {
    private static final DiaryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DiaryViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }

  @Override // javax.inject.Provider
  public Boolean get() {
    // Returns a boxed Boolean to satisfy Factory<Boolean>; the value comes from provide().
    return Boolean.valueOf(provide());
  }

  public static DiaryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DiaryViewModel_HiltModules.KeyModule.provide();
  }
}
