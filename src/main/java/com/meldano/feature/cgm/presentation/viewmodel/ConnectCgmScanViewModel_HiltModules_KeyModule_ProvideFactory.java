/*
 * Supplies the single true value for the scan view model's key-set entry by delegating to the
 * module method, so the value is defined in one place; create hands back one shared instance.
 */
package com.meldano.feature.cgm.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ConnectCgmScanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConnectCgmScanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConnectCgmScanViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the shared factory until create first runs, and JVM class
   * initialization makes that one-time creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final ConnectCgmScanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectCgmScanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
