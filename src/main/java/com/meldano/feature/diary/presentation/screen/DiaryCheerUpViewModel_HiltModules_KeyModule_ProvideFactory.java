/*
 * Supplies the key-set entry for DiaryCheerUpViewModel as a Dagger Factory of Boolean. It
 * delegates to KeyModule.provide so that the value is defined in one place. The factory has no
 * fields, so create hands every caller the same instance.
 */
package com.meldano.feature.diary.presentation.screen;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class DiaryCheerUpViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * The holder defers creating INSTANCE until create() first reads it, and relies on the class
   * initializing only once to keep a single instance.
   */
  private static final class InstanceHolder {
    private static final DiaryCheerUpViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DiaryCheerUpViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }

  @Override // javax.inject.Provider
  public Boolean get() {
    // Boxes the primitive result because Factory<Boolean> must return an object.
    return Boolean.valueOf(provide());
  }

  public static DiaryCheerUpViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DiaryCheerUpViewModel_HiltModules.KeyModule.provide();
  }
}
