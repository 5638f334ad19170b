/*
 * Wraps BgmDetailViewModel_HiltModules.KeyModule.provide() as a Dagger Factory<Boolean>, so the
 * key-set entry for BgmDetailViewModel reads true. get() boxes the same value that provide()
 * returns.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BgmDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BgmDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BgmDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the shared instance is built the first time create() runs, and later calls return
   * that same object.
   */
  private static final class InstanceHolder {
    private static final BgmDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BgmDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
