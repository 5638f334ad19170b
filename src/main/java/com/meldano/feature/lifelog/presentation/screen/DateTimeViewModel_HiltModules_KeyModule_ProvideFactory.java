/*
 * Returns the constant key-set entry for DateTimeViewModel by forwarding to KeyModule.provide.
 * create always returns the same shared instance, because the factory holds no state, and get
 * wraps the primitive boolean in a Boolean.
 */
package com.meldano.feature.lifelog.presentation.screen;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DateTimeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DateTimeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DateTimeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built on the first read of the holder, so it is created at most once and only when
   * it is needed.
   */
  private static final class InstanceHolder {
    private static final DateTimeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DateTimeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
