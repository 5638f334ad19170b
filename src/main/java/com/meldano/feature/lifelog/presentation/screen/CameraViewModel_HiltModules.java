/*
 * Registers CameraViewModel with Hilt's view-model lookup in two halves. KeyModule, installed in
 * the activity-retained component, adds CameraViewModel's class to the key set of view models Hilt
 * may create. BindsModule, installed in the view-model component, maps the same class key to the
 * instance as a ViewModel, so the two keys must match.
 */
package com.meldano.feature.lifelog.presentation.screen;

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
    topLevelClass = CameraViewModel.class
)
public final class CameraViewModel_HiltModules {
  /**
   * Only groups the two nested modules and cannot be instantiated.
   */
  private CameraViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CameraViewModel.class)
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
    @LazyClassKey(CameraViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CameraViewModel vm);
  }
}
