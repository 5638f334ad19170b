/*
 * Registers ConnectedHospitalListViewModel with Hilt. KeyModule, installed in the
 * activity-retained component, adds the class key with value true to the HiltViewModelMap.KeySet
 * map. BindsModule, installed in the view-model component, adds the view model itself under the
 * same LazyClassKey to the HiltViewModelMap. Both entries use the same class key, which is how the
 * two maps refer to one view model.
 */
package com.meldano.feature.setting.presentation.viewmodel.hospital;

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
    topLevelClass = ConnectedHospitalListViewModel.class
)
public final class ConnectedHospitalListViewModel_HiltModules {
  private ConnectedHospitalListViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConnectedHospitalListViewModel.class)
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
    @LazyClassKey(ConnectedHospitalListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConnectedHospitalListViewModel vm);
  }
}
