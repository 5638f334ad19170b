/*
 * Registers SmartDeviceViewModel with Hilt's view-model lookup through two Dagger modules.
 * KeyModule, in the activity-retained component, puts the class into a key set that tells Hilt the
 * type may be created. BindsModule, in the view-model component, maps the same class key to the
 * injected instance. Both entries must use the same class key or lookup fails.
 */
package com.meldano.virtualcare.presentation.activity.main;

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
    topLevelClass = SmartDeviceViewModel.class
)
public final class SmartDeviceViewModel_HiltModules {
  private SmartDeviceViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SmartDeviceViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean is only a marker; what counts is that the key is in the map.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SmartDeviceViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SmartDeviceViewModel vm);
  }
}
