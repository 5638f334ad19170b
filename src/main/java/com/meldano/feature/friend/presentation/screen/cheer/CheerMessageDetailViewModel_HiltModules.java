/*
 * Registers CheerMessageDetailViewModel with Hilt through two modules that must use the same class
 * key. BindsModule, in the view-model component, puts the view model into the map Hilt draws
 * instances from. KeyModule, in the activity-retained component, adds the same key to the key set
 * that marks which classes Hilt may build.
 */
package com.meldano.feature.friend.presentation.screen.cheer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = CheerMessageDetailViewModel.class
)
public final class CheerMessageDetailViewModel_HiltModules {
  private CheerMessageDetailViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CheerMessageDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CheerMessageDetailViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CheerMessageDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key of this map entry is read; the value is always true.
      return true;
    }
  }
}
