/*
 * Hooks RecordFavoriteViewModel into Hilt's ViewModel lookup with two modules keyed by the same
 * class. BindsModule, installed in the ViewModelComponent, maps the class key to the injected
 * instance. KeyModule, installed in the ActivityRetainedComponent, marks the key as present, so
 * the class is known as injectable before a ViewModelComponent is built.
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
    topLevelClass = RecordFavoriteViewModel.class
)
public final class RecordFavoriteViewModel_HiltModules {
  private RecordFavoriteViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(RecordFavoriteViewModel.class)
    public abstract ViewModel binds(RecordFavoriteViewModel viewModel);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(RecordFavoriteViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
