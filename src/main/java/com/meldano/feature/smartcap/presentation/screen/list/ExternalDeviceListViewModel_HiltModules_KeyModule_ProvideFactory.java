/*
 * Serves the ExternalDeviceListViewModel key-set flag as a Factory<Boolean>, delegating to
 * KeyModule.provide() and handing out one shared factory.
 */
package com.meldano.feature.smartcap.presentation.screen.list;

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
public final class ExternalDeviceListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  // Autoboxes the primitive from provide(). Since the value is always true, Boolean.valueOf
  // returns the cached TRUE object.
  @Override
  public Boolean get() {
    return provide();
  }

  // No new factory is allocated here; every caller gets the holder's single instance.
  public static ExternalDeviceListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExternalDeviceListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ExternalDeviceListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExternalDeviceListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
