/*
 * Provides the true entry for AlarmCenterViewModel in Hilt's view-model key set. get() and the
 * static provide() both end in AlarmCenterViewModel_HiltModules.KeyModule.provide(), and create()
 * returns one shared factory instance.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter;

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
public final class AlarmCenterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AlarmCenterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AlarmCenterViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * This instance is built once, when InstanceHolder is first loaded, which happens on the first
     * create() call.
     */
    private static final AlarmCenterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AlarmCenterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
