/*
 * Supplies the boolean key-set entry for GmiViewModel as a Factory: create returns one shared
 * instance, and both get() and provide() forward to KeyModule.provide, which returns true.
 */
package com.meldano.feature.report.presentation.detail.analysis.gmi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class GmiViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GmiViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GmiViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder on the first create() call, so the single instance is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final GmiViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GmiViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
