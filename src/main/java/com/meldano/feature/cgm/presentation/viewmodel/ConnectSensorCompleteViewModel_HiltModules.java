/*
 * Registers ConnectSensorCompleteViewModel for Hilt view model creation. The activity-retained key
 * module adds its class to the set of injectable view models. The view model component's binds
 * module maps the same class key to the instance the factory builds.
 */
package com.meldano.feature.cgm.presentation.viewmodel;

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
    topLevelClass = ConnectSensorCompleteViewModel.class
)
public final class ConnectSensorCompleteViewModel_HiltModules {
  private ConnectSensorCompleteViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The entry's value is fixed at true; the class key is what records this view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ConnectSensorCompleteViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The method has no body: Dagger answers a ViewModel request under this class key by returning
     * the given instance.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ConnectSensorCompleteViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConnectSensorCompleteViewModel viewModel);
  }
}
