/*
 * Supplies the constant true that marks MainPopUpViewModel in Hilt's view-model key set, by
 * delegating to MainPopUpViewModel_HiltModules.KeyModule.provide(). create() hands out one shared
 * instance, and get() boxes the static result into a Boolean.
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
public final class MainPopUpViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MainPopUpViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on the first create() call, and JVM class initialization
    // ensures only one instance is built, even across threads.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MainPopUpViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MainPopUpViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainPopUpViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
