/*
 * Dagger factory that supplies the Boolean entry from ReportViewModel_HiltModules.KeyModule. Both
 * get and the static provide forward to that module, and create hands out one shared, stateless
 * instance.
 */
package com.meldano.feature.report.presentation.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initializes InstanceHolder once, on first use, so every call returns the same
    // object.
    return InstanceHolder.INSTANCE;
  }

  /**
   * get goes through here, so the value always comes straight from KeyModule.provide.
   */
  public static boolean provide() {
    return ReportViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
