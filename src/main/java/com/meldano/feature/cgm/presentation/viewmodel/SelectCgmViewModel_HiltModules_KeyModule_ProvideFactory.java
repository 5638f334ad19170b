/*
 * Factory for the key-set entry of SelectCgmViewModel. get wraps the true returned by the module
 * method in a Boolean, and create returns one shared instance built lazily by the holder class.
 */
package com.meldano.feature.cgm.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SelectCgmViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SelectCgmViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so the value can be read without a factory instance.
   */
  public static boolean provide() {
    return SelectCgmViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SelectCgmViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectCgmViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
