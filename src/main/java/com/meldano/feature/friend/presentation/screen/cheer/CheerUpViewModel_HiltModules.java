/*
 * Registers CheerUpViewModel with Hilt using two modules keyed by the same class. BindsModule, in
 * the view-model component, adds the view model to the map Hilt builds instances from. KeyModule,
 * in the activity-retained component, lists the key in the set that tells Hilt it creates this
 * class.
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
    topLevelClass = CheerUpViewModel.class
)
public final class CheerUpViewModel_HiltModules {
  private CheerUpViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CheerUpViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CheerUpViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CheerUpViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
