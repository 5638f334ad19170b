/*
 * Wires ConnectGroupViewModel into Hilt's view model lookup using two nested modules that share
 * one class key. The activity-retained KeyModule contributes a boolean marker to the key set. The
 * view-model-scoped BindsModule contributes the instance itself as a ViewModel map value.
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
    topLevelClass = ConnectGroupViewModel.class
)
public final class ConnectGroupViewModel_HiltModules {
  private ConnectGroupViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConnectGroupViewModel.class)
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
     * Upcasts the concrete view model to ViewModel under the class key; no code runs beyond the
     * binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ConnectGroupViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConnectGroupViewModel vm);
  }
}
