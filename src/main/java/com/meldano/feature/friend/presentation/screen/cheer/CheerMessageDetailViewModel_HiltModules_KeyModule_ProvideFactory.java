/*
 * Supplies the boolean from KeyModule.provide as a Dagger Factory for the qualified key-set map
 * entry, using one shared instance that holds no state.
 */
package com.meldano.feature.friend.presentation.screen.cheer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CheerMessageDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive returned by provide.
    return provide();
  }

  public static CheerMessageDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CheerMessageDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE the first time create() touches this class, and does so
   * once without explicit locking.
   */
  private static final class InstanceHolder {
    private static final CheerMessageDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CheerMessageDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
