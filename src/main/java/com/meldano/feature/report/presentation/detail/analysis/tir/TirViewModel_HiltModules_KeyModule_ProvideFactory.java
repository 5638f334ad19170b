/*
 * Supplies TirViewModel's key-set marker as a Factory<Boolean>, with create() always returning one
 * shared stateless instance. get() boxes the result of the static provide(), which delegates to
 * KeyModule.provide().
 */
package com.meldano.feature.report.presentation.detail.analysis.tir;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class TirViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TirViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TirViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers creating INSTANCE until create() first touches it, and class initialisation
   * guarantees it is created once.
   */
  private static final class InstanceHolder {
    private static final TirViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TirViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
