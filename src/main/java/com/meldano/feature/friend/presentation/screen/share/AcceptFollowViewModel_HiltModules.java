/*
 * Registers AcceptFollowViewModel with Hilt's view model lookup using two nested modules under the
 * same class key. BindsModule places it into the ViewModel map of the ViewModelComponent.
 * KeyModule places a true entry into the key set of the ActivityRetainedComponent.
 */
package com.meldano.feature.friend.presentation.screen.share;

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
    topLevelClass = AcceptFollowViewModel.class
)
public final class AcceptFollowViewModel_HiltModules {
  /**
   * Private since the outer class only groups the modules and is never created.
   */
  private AcceptFollowViewModel_HiltModules() {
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
    @LazyClassKey(AcceptFollowViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AcceptFollowViewModel vm);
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
    @LazyClassKey(AcceptFollowViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
