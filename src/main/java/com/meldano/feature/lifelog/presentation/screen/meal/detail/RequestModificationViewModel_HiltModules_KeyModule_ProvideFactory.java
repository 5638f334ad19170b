/*
 * Dagger factory for the key-set entry of RequestModificationViewModel, marked with the
 * HiltViewModelMap.KeySet qualifier. Both get and provide return KeyModule's constant true, and
 * create always returns the same shared instance.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail;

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
public final class RequestModificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RequestModificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RequestModificationViewModel_HiltModules.KeyModule.provide();
  }

  // Because the factory is stateless, the single instance created lazily through this holder
  // serves every create call.
  private static final class InstanceHolder {
    private static final RequestModificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RequestModificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
