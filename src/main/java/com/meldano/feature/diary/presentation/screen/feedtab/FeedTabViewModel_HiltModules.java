/*
 * Registers FeedTabViewModel with Hilt's ViewModel lookup in two halves that share the same
 * LazyClassKey. BindsModule, installed in ViewModelComponent, puts the instance into the ViewModel
 * map. KeyModule, installed in ActivityRetainedComponent, puts a matching entry into the key-set
 * map. If the keys differ, the instance and its key entry cannot be matched up.
 */
package com.meldano.feature.diary.presentation.screen.feedtab;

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
    topLevelClass = FeedTabViewModel.class
)
public final class FeedTabViewModel_HiltModules {
  private FeedTabViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FeedTabViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FeedTabViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FeedTabViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean carries no data; only the presence of the key in the key-set map matters.
      return true;
    }
  }
}
