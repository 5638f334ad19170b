/*
 * Registers FriendDiaryViewModel with Hilt's view model lookup through two nested modules that
 * share the same class key. BindsModule puts the view model into the ViewModel map of the
 * ViewModelComponent. KeyModule puts a true entry into the key set of the
 * ActivityRetainedComponent.
 */
package com.meldano.feature.friend.presentation.screen.following;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = FriendDiaryViewModel.class
)
public final class FriendDiaryViewModel_HiltModules {
  /**
   * Private so the outer class, which only groups the two modules, is never instantiated.
   */
  private FriendDiaryViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(
      ViewModelComponent.class
  )
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FriendDiaryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FriendDiaryViewModel vm);
  }

  @dagger.Module
  @InstallIn(
      ActivityRetainedComponent.class
  )
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FriendDiaryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
