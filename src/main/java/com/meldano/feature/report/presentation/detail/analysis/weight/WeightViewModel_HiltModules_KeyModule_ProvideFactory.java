/*
 * Provides WeightViewModel's key-set marker as a Factory<Boolean>. create() hands back one shared
 * instance, since the factory holds no state. get() boxes the static provide() result, which
 * delegates to KeyModule.provide().
 */
package com.meldano.feature.report.presentation.detail.analysis.weight;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class WeightViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WeightViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WeightViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder idiom: INSTANCE is built on the first create() call, and class initialisation
   * ensures this happens once.
   */
  private static final class InstanceHolder {
    private static final WeightViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WeightViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
