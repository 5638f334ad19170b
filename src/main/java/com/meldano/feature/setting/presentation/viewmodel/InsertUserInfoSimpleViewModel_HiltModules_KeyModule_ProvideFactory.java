/*
 * Gives Dagger a Factory of Boolean for InsertUserInfoSimpleViewModel's key-set entry. get boxes
 * the value returned by KeyModule.provide. create returns one shared instance rather than building
 * a new factory on each call.
 */
package com.meldano.feature.setting.presentation.viewmodel;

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
public final class InsertUserInfoSimpleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InsertUserInfoSimpleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InsertUserInfoSimpleViewModel_HiltModules.KeyModule.provide();
  }

  // Lazy holder: the JVM creates INSTANCE once, when create first touches this class, so no
  // locking is needed.
  private static final class InstanceHolder {
    private static final InsertUserInfoSimpleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InsertUserInfoSimpleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
