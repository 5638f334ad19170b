/*
 * Wraps KeyModule.provide() as a Dagger Factory<Boolean> for the ConnectInbodyViewModel key-set
 * entry. get() returns the constant boxed. create() returns a single shared instance, since the
 * factory keeps no state.
 */
package com.meldano.feature.setting.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ConnectInbodyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConnectInbodyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConnectInbodyViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM builds INSTANCE once, on the first call to create().
   */
  private static final class InstanceHolder {
    private static final ConnectInbodyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectInbodyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
