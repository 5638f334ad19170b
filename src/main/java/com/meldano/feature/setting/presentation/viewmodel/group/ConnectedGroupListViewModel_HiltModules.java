/*
 * Registers ConnectedGroupListViewModel in Hilt's view model map. Two Dagger modules contribute
 * entries under the same LazyClassKey. KeyModule, in the activity-retained component, adds a true
 * marker to the key set. BindsModule, in the view model component, binds the concrete class as a
 * ViewModel value.
 */
package com.meldano.feature.setting.presentation.viewmodel.group;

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
    topLevelClass = ConnectedGroupListViewModel.class
)
public final class ConnectedGroupListViewModel_HiltModules {
  /**
   * Only a holder for the nested modules, so it cannot be instantiated.
   */
  private ConnectedGroupListViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is a constant true; the key alone records that this view model is available.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ConnectedGroupListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no implementation: the binding just exposes the injected instance as ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ConnectedGroupListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConnectedGroupListViewModel vm);
  }
}
