/*
 * Supplies the KeyModule marker value to the injection graph through a single shared factory,
 * whose get() simply boxes the boolean from KeyModule.provide().
 */
package com.meldano.feature.smartcap.presentation.screen.detail;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SmartCapInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns the same instance every time. The nested holder defers creating it until first use,
  // and JVM class initialization makes that creation happen once, even across threads.
  public static SmartCapInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SmartCapInfoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SmartCapInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SmartCapInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
