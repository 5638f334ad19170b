/*
 * Dagger factory that yields the key-set marker for ScanFoodBarcodeViewModel. get and the static
 * provide both forward to KeyModule.provide. create returns a shared instance, since the factory
 * has no fields.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.scanbarcode;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ScanFoodBarcodeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScanFoodBarcodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScanFoodBarcodeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Nested holder class: the instance is built on the first call to create, and class
     * initialisation ensures this happens only once.
     */
    private static final ScanFoodBarcodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScanFoodBarcodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
