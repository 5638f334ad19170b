/*
 * Supplies the Boolean for FriendDiaryViewModel's key-set entry by delegating to
 * KeyModule.provide, which always returns true. The factory keeps no state, so create always hands
 * out one shared instance. The nested holder class builds that instance when create first touches
 * it, and the JVM's class initialization makes this happen once, without locking.
 */
package com.meldano.feature.friend.presentation.screen.following;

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
public final class FriendDiaryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result, since Factory<Boolean> must return an object.
    return provide();
  }

  public static FriendDiaryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FriendDiaryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FriendDiaryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FriendDiaryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
