/*
 * Registers ConnectedSensorViewModel with Hilt. BindsModule, in ViewModelComponent, puts the
 * injected view model into the HiltViewModelMap as a ViewModel under its class key. KeyModule, in
 * ActivityRetainedComponent, adds true under that same key to the key set. Both keys must name the
 * same class, or the two entries no longer match.
 */
package com.meldano.feature.setting.presentation.viewmodel;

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
    topLevelClass = ConnectedSensorViewModel.class
)
public final class ConnectedSensorViewModel_HiltModules {
  /**
   * The constructor is private because the outer class is only a container for the two modules.
   */
  private ConnectedSensorViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(ConnectedSensorViewModel.class)
    public abstract ViewModel binds(ConnectedSensorViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConnectedSensorViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
