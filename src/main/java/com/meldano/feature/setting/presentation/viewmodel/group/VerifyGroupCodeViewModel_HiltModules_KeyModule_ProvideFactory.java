/*
 * Supplies the boolean value that the group-code view model adds to Hilt's view-model key set.
 * Both get and the static provide forward each request to KeyModule.provide in
 * VerifyGroupCodeViewModel_HiltModules.
 */
package com.meldano.feature.setting.presentation.viewmodel.group;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class VerifyGroupCodeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VerifyGroupCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VerifyGroupCodeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This is the holder-class idiom. INSTANCE is built when create first touches this class, and
   * JVM class initialization makes that happen once, even across threads.
   */
  private static final class InstanceHolder {
    private static final VerifyGroupCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VerifyGroupCodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
