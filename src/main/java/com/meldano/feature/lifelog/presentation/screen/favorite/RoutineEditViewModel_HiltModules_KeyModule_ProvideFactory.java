/*
 * Presents KeyModule.provide as a Factory<Boolean> for the RoutineEditViewModel key-set entry.
 * get() boxes the result of provide(), which forwards to the module method and is always true.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite;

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
    "KotlinInternalInJava"
})
public final class RoutineEditViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Every call hands back the same shared instance held by InstanceHolder.
  public static RoutineEditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RoutineEditViewModel_HiltModules.KeyModule.provide();
  }

  // The class is initialized on first access, which creates INSTANCE exactly once and only when
  // create() is first called.
  private static final class InstanceHolder {
    private static final RoutineEditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoutineEditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
