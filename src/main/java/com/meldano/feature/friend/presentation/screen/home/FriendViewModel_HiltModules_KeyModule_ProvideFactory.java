/*
 * Provides the Boolean for FriendViewModel's key-set entry by forwarding to KeyModule.provide,
 * which returns true. The factory has no fields, so create returns one shared instance. The holder
 * class builds that instance on first access, and class initialization runs it exactly once.
 */
package com.meldano.feature.friend.presentation.screen.home;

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
    "KotlinInternalInJava"
})
public final class FriendViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Wraps the primitive into a Boolean to satisfy Factory<Boolean>.
    return provide();
  }

  public static FriendViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FriendViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FriendViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FriendViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
