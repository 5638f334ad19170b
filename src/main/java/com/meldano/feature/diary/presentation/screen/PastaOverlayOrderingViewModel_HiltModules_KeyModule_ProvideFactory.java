/*
 * Returns true for PastaOverlayOrderingViewModel's entry in the Hilt key set, by forwarding to the
 * module's static provide(). A single factory instance is shared through create(), and get() boxes
 * the primitive result.
 */
package com.meldano.feature.diary.presentation.screen;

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
    "deprecation"
})
public final class PastaOverlayOrderingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PastaOverlayOrderingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // No state is held, so one lazily created instance in InstanceHolder serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PastaOverlayOrderingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final PastaOverlayOrderingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PastaOverlayOrderingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
