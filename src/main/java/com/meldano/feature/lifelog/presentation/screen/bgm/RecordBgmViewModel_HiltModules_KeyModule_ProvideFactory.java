/*
 * Adapts RecordBgmViewModel_HiltModules.KeyModule.provide() into a Dagger Factory<Boolean>. get()
 * boxes the same true value that provide() returns, which gives the key-set entry for
 * RecordBgmViewModel.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RecordBgmViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RecordBgmViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecordBgmViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class: the JVM initializes it once, on the first create() call, so every caller shares
   * one instance.
   */
  private static final class InstanceHolder {
    private static final RecordBgmViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecordBgmViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
