/*
 * Supplies KeyModule's key-set entry to Dagger as a Factory of Boolean. Both get and the static
 * provide delegate to KeyModule.provide, so the value is always true.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ExerciseDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExerciseDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExerciseDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class once, on first use, so create hands the same single
   * instance to every caller.
   */
  private static final class InstanceHolder {
    private static final ExerciseDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExerciseDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
