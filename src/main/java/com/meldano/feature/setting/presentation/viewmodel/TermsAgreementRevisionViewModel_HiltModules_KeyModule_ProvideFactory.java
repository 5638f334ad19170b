/*
 * Wraps KeyModule.provide() as a Dagger Factory<Boolean>. create() hands out one shared instance
 * held lazily in InstanceHolder. get() boxes the constant result of the static provide(), which
 * delegates to the module method.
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
    "rawtypes"
})
public final class TermsAgreementRevisionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TermsAgreementRevisionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TermsAgreementRevisionViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class is initialized only on first access from create(), which gives lazy,
  // thread-safe creation through JVM class initialization.
  private static final class InstanceHolder {
    private static final TermsAgreementRevisionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TermsAgreementRevisionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
