/*
 * Wires ConnectFendariaCgmInsertSensorInfoViewModel into Hilt's view model lookup. KeyModule
 * contributes the class name to the key set in the activity-retained component. BindsModule
 * contributes the built instance to the map in the view model component, and both use the same
 * lazy class key.
 */
package com.meldano.feature.cgm.presentation.viewmodel.fendaria;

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

/**
 * Holds the key-set entry and the binding for ConnectFendariaCgmInsertSensorInfoViewModel. Both must use the same class key
 * for lookup to work.
 */
@OriginatingElement(
    topLevelClass = ConnectFendariaCgmInsertSensorInfoViewModel.class
)
public final class ConnectFendariaCgmInsertSensorInfoViewModel_HiltModules {
  private ConnectFendariaCgmInsertSensorInfoViewModel_HiltModules() {
  }

  /**
   * Scoped to the activity-retained component, so the key set survives rotation. The lone entry's
   * value is always true and carries no meaning of its own.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConnectFendariaCgmInsertSensorInfoViewModel.class)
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
     * Abstract binding that Dagger fulfils with the constructor-injected
     * ConnectFendariaCgmInsertSensorInfoViewModel, stored under its class name as a ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ConnectFendariaCgmInsertSensorInfoViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConnectFendariaCgmInsertSensorInfoViewModel viewModel);
  }
}
