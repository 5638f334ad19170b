/*
 * Supplies DiagnosisTypeSettingViewModel's entry in the view model key set, marked by the KeySet
 * qualifier. get() boxes the value of the static provide(), which forwards to
 * DiagnosisTypeSettingViewModel_HiltModules.KeyModule.provide() and therefore always yields true.
 */
package com.meldano.feature.onboarding.presentation.viewmodel;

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
public final class DiagnosisTypeSettingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // The factory is stateless, so all callers share one instance, created the first time the nested
  // holder class is loaded.
  public static DiagnosisTypeSettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DiagnosisTypeSettingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DiagnosisTypeSettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DiagnosisTypeSettingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
