/*
 * Serves HealthConnectViewModel's key-set entry as a Factory of Boolean. get delegates to
 * KeyModule.provide and boxes the result. create always hands out the single instance kept in a
 * nested holder class.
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
public final class HealthConnectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HealthConnectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HealthConnectViewModel_HiltModules.KeyModule.provide();
  }

  // The holder is initialized only when create first reads INSTANCE, and JVM class initialization
  // makes that creation happen once, even across threads.
  private static final class InstanceHolder {
    private static final HealthConnectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HealthConnectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
