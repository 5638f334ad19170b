/*
 * Yields true for HospitalGroupMessageViewModel's key-set entry, by delegating to
 * HospitalGroupMessageViewModel_HiltModules.KeyModule.provide(). create() always returns the same
 * factory, and get() boxes the static result for the Factory<Boolean> contract.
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
public final class HospitalGroupMessageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HospitalGroupMessageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HospitalGroupMessageViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The factory has no fields, so one instance is enough. It is built the first time
     * InstanceHolder is touched, through create().
     */
    private static final HospitalGroupMessageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HospitalGroupMessageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
