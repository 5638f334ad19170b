/*
 * Supplies the boxed marker value from KeyModule.provide() as a Dagger Factory, sharing one
 * stateless instance across all users.
 */
package com.meldano.feature.setting.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier metadata ties this factory to the key-set binding rather than to a plain Boolean.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes", 
    "KotlinInternal", 
    "KotlinInternalInJava"
})
public final class ManageUserInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ManageUserInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first access, so the single instance is created lazily
    // and thread-safely by the JVM's class initialization.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ManageUserInfoViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ManageUserInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManageUserInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
