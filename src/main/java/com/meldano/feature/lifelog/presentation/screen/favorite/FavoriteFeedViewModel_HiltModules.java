/*
 * Registers FavoriteFeedViewModel with Hilt's ViewModel lookup through two modules that share one
 * class key. BindsModule, in the ViewModelComponent, puts the injected instance into the ViewModel
 * map. KeyModule, in the ActivityRetainedComponent, adds the same key to the key set, which marks
 * the class as injectable before any ViewModelComponent exists.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite;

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
    topLevelClass = FavoriteFeedViewModel.class
)
public final class FavoriteFeedViewModel_HiltModules {
  /**
   * The private constructor keeps this holder class from being instantiated; only its nested
   * modules are used.
   */
  private FavoriteFeedViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(FavoriteFeedViewModel.class)
    public abstract ViewModel binds(FavoriteFeedViewModel viewModel);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(FavoriteFeedViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
