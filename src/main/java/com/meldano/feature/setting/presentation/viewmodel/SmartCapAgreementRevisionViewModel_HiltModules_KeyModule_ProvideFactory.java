/*
 * Provides the SmartCapAgreementRevisionViewModel key-set marker as a Factory<Boolean>, delegating
 * to KeyModule.provide() and sharing one instance.
 */
package com.meldano.feature.setting.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier name links this factory to the key-set binding so it is not mistaken for an
 * unqualified Boolean.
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
public final class SmartCapAgreementRevisionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SmartCapAgreementRevisionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the holder's singleton; the factory has no state, so one instance serves every
    // caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SmartCapAgreementRevisionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SmartCapAgreementRevisionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SmartCapAgreementRevisionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
