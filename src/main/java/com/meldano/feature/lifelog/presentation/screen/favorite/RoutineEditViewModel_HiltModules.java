/*
 * Registers RoutineEditViewModel with Hilt through two modules that use the same class key.
 * BindsModule, in the ViewModelComponent, contributes the injected instance to the ViewModel map.
 * KeyModule, in the ActivityRetainedComponent, adds the key to the key set that tells Hilt the
 * class is injectable before a ViewModelComponent exists.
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
    topLevelClass = RoutineEditViewModel.class
)
public final class RoutineEditViewModel_HiltModules {
  private RoutineEditViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(RoutineEditViewModel.class)
    public abstract ViewModel binds(RoutineEditViewModel viewModel);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(RoutineEditViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
