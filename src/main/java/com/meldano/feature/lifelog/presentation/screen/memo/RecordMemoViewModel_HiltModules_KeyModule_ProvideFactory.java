/*
 * Factory for the single true flag that RecordMemoViewModel_HiltModules.KeyModule adds to the view
 * model key set. get() boxes that flag, and create returns one lazily built shared instance held
 * in InstanceHolder.
 */
package com.meldano.feature.lifelog.presentation.screen.memo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RecordMemoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RecordMemoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegating keeps KeyModule.provide as the only place the value is defined, so changing it
   * there changes what this factory supplies.
   */
  public static boolean provide() {
    return RecordMemoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final RecordMemoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecordMemoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
