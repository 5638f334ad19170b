/*
 * Exposes KeyModule.provide as a Factory<Boolean> for the key-set binding named in
 * QualifierMetadata. Both get and the static provide forward to the module method, and create
 * returns one lazily built shared instance.
 */
package com.meldano.feature.diary.presentation.screen.feedtab;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class FeedTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true to satisfy the Factory<Boolean> return type.
    return provide();
  }

  public static FeedTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeedTabViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FeedTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedTabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
