/*
 * Exposes the DrugViewModel key-set marker as a Factory<Boolean>, routing every request through
 * the static provide() to KeyModule.
 */
package com.meldano.feature.smartcap.presentation.screen.drug;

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
public final class DrugViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DrugViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DrugViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: the single instance is created the first time create() touches this class, and
  // the JVM guarantees it is initialized only once.
  private static final class InstanceHolder {
    private static final DrugViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DrugViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
