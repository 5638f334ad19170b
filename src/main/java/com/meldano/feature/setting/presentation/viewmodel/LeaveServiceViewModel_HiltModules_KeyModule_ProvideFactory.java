/*
 * Exposes LeaveServiceViewModel's key-set value as a Factory of Boolean. get boxes the result of
 * KeyModule.provide. create always returns the single instance held in a nested holder class.
 */
package com.meldano.feature.setting.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class LeaveServiceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LeaveServiceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LeaveServiceViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is created when create first loads this holder. JVM class-initialization rules make
  // that happen exactly once, even under concurrent calls.
  private static final class InstanceHolder {
    private static final LeaveServiceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LeaveServiceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
