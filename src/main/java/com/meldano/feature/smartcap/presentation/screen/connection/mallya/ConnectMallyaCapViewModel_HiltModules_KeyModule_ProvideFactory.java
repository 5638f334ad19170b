/*
 * Exposes KeyModule's constant true as a Factory<Boolean> qualified with the
 * HiltViewModelMap.KeySet marker, so the entry goes into the key-set map and not into the
 * view-model map.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ConnectMallyaCapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConnectMallyaCapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConnectMallyaCapViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers creating the single shared factory until create() first runs, and relies on
   * class initialization to make that setup thread-safe.
   */
  private static final class InstanceHolder {
    private static final ConnectMallyaCapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectMallyaCapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
