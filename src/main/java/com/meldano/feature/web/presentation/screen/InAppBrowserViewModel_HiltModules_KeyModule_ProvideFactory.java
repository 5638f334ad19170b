/*
 * Supplies the boolean that KeyModule contributes under the HiltViewModelMap.KeySet qualifier;
 * create() returns one shared instance, and get() delegates to KeyModule.provide(), so every call
 * returns true.
 */
package com.meldano.feature.web.presentation.screen;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class InAppBrowserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InAppBrowserViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InAppBrowserViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class delays building the shared instance until create() first touches it, and JVM
   * class initialization guarantees it is built once.
   */
  private static final class InstanceHolder {
    private static final InAppBrowserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InAppBrowserViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
