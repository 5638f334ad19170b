/*
 * Registers VisionViewModel with Hilt's view model lookup through two Dagger modules nested in an
 * outer class whose private constructor blocks instances. KeyModule, in the activity-retained
 * component, adds an entry of true, keyed by the class, to the key set of view models Hilt may
 * create. BindsModule, in the view model component, maps the same class key to the injected
 * instance typed as ViewModel.
 */
package com.meldano.feature.lifelog.presentation.screen.vision;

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
    topLevelClass = VisionViewModel.class
)
public final class VisionViewModel_HiltModules {
  private VisionViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VisionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VisionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(VisionViewModel vm);
  }
}
