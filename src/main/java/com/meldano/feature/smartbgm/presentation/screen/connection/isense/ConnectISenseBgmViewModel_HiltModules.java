/*
 * Registers ConnectISenseBgmViewModel with Hilt's view-model lookup in two halves. KeyModule puts
 * the class into the key set in the activity-retained component. BindsModule maps that class key
 * to the view model inside the view-model component, where its SavedStateHandle and other
 * dependencies can be supplied.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection.isense;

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
    topLevelClass = ConnectISenseBgmViewModel.class
)
public final class ConnectISenseBgmViewModel_HiltModules {
  private ConnectISenseBgmViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * True is only a marker, and the LazyClassKey is what records the class as a known view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ConnectISenseBgmViewModel.class)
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

    /**
     * Binds the concrete type as ViewModel under its class key, so lookup by class reaches the
     * constructor-injected instance.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ConnectISenseBgmViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConnectISenseBgmViewModel vm);
  }
}
