/*
 * Registers ConnectedHealthDeviceInfoViewModel with Hilt's view-model lookup through two modules.
 * KeyModule, installed in the activity-retained component, adds the class as a key to the
 * HiltViewModelMap.KeySet map. BindsModule, installed in the view-model component, binds the
 * concrete view model into the HiltViewModelMap under the same class key.
 */
package com.meldano.feature.setting.presentation.viewmodel.healthdevice;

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
    topLevelClass = ConnectedHealthDeviceInfoViewModel.class
)
public final class ConnectedHealthDeviceInfoViewModel_HiltModules {
  private ConnectedHealthDeviceInfoViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true only marks the class as present in the key set. The LazyClassKey map key
     * carries the identity.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ConnectedHealthDeviceInfoViewModel.class)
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
    @LazyClassKey(ConnectedHealthDeviceInfoViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConnectedHealthDeviceInfoViewModel vm);
  }
}
