/*
 * Supplies KeyModule's key-set entry as a Dagger Factory<Boolean>. Both get and provide delegate
 * straight to KeyModule.provide, so they always yield true. create returns one shared instance.
 */
package com.meldano.feature.lifelog.presentation.screen.medication;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MedicationDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Every call returns the same object, because the factory has no state to vary.
   */
  public static MedicationDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MedicationDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder only on first access to INSTANCE, so the single instance is
   * created lazily and thread-safely without locking.
   */
  private static final class InstanceHolder {
    private static final MedicationDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MedicationDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
