/*
 * Dagger factory for ConnectHospitalViewModel's key-set entry. get and provide both return the
 * result of KeyModule.provide, which is always true.
 */
package com.meldano.feature.setting.presentation.viewmodel.hospital;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ConnectHospitalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConnectHospitalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConnectHospitalViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building INSTANCE until create is first called. JVM class
   * initialization guarantees it is built only once.
   */
  private static final class InstanceHolder {
    private static final ConnectHospitalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectHospitalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
