/*
 * Registers FriendViewModel with Hilt's view model lookup through two nested modules keyed by the
 * same class. BindsModule adds it to the ViewModel map of the ViewModelComponent. KeyModule adds a
 * true entry to the key set of the ActivityRetainedComponent.
 */
package com.meldano.feature.friend.presentation.screen.home;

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
    topLevelClass = FriendViewModel.class
)
public final class FriendViewModel_HiltModules {
  /**
   * Private because the outer class only groups the modules and is never instantiated.
   */
  private FriendViewModel_HiltModules() {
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
    @LazyClassKey(FriendViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FriendViewModel vm);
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
    @LazyClassKey(FriendViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
