/*
 * Registers BgmDetailViewModel with Hilt through two modules held in an outer class that cannot be
 * instantiated. BindsModule is installed in the view-model component and puts the view model into
 * the map that Hilt's view-model factory reads, keyed by its class. KeyModule is installed in the
 * activity-retained component and adds the same class key to the key set, with the value true.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm;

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
    topLevelClass = BgmDetailViewModel.class
)
public final class BgmDetailViewModel_HiltModules {
  private BgmDetailViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(BgmDetailViewModel.class)
    public abstract ViewModel binds(BgmDetailViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BgmDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
