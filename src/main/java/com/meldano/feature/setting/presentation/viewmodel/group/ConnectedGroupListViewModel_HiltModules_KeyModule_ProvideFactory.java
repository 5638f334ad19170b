/*
 * Turns the ConnectedGroupListViewModel key-set marker into a Factory<Boolean>. create() returns
 * one lazily made shared instance, and get() boxes the result of the static provide(). provide()
 * delegates to KeyModule.provide(), which returns true.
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
public final class ConnectedGroupListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConnectedGroupListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConnectedGroupListViewModel_HiltModules.KeyModule.provide();
  }

  // Holds the sole instance, which is created on first access through class initialization.
  private static final class InstanceHolder {
    private static final ConnectedGroupListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectedGroupListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
