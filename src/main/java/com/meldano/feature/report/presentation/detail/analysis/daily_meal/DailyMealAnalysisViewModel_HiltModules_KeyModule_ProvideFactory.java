/*
 * Exposes the DailyMealAnalysisViewModel key-set entry as a Factory of Boolean: create hands out
 * one shared instance, and get() boxes the result of provide(), which forwards to
 * KeyModule.provide and so returns true.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DailyMealAnalysisViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DailyMealAnalysisViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DailyMealAnalysisViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder on the first create() call, so the shared factory is built
   * lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final DailyMealAnalysisViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DailyMealAnalysisViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
