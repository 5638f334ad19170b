/*
 * Supplies the key-set entry for PastaAppViewModel: get() and the static provide() both forward to
 * KeyModule.provide(), which returns true. create() hands out one shared, stateless instance.
 */
package com.meldano.virtualcare.presentation.app;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PastaAppViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PastaAppViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is loaded only on the first create() call, so the single instance is built
    // lazily without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PastaAppViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PastaAppViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PastaAppViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
