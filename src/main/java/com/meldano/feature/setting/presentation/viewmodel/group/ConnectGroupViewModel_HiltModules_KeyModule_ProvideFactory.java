/*
 * Adapts the static KeyModule.provide() for ConnectGroupViewModel into a Factory<Boolean>. The
 * factory holds no state, so create() always returns the single instance from InstanceHolder, and
 * get() just boxes provide().
 */
package com.meldano.feature.setting.presentation.viewmodel.group;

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
public final class ConnectGroupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConnectGroupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Delegates to the module, so the factory and the module return the same constant, true.
  public static boolean provide() {
    return ConnectGroupViewModel_HiltModules.KeyModule.provide();
  }

  // Initialized on first use of create(), relying on JVM class initialization for thread safety.
  private static final class InstanceHolder {
    private static final ConnectGroupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectGroupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
