/*
 * Registers VerifyHospitalCodeViewModel with Hilt through two modules. KeyModule puts the class
 * into the HiltViewModelMap.KeySet map in the activity-retained component. BindsModule binds the
 * view model as a ViewModel into the HiltViewModelMap in the view-model component. Both use the
 * same LazyClassKey.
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
    topLevelClass = VerifyHospitalCodeViewModel.class
)
public final class VerifyHospitalCodeViewModel_HiltModules {
  /**
   * The private constructor keeps this holder of nested modules from being instantiated.
   */
  private VerifyHospitalCodeViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VerifyHospitalCodeViewModel.class)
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
    @LazyClassKey(VerifyHospitalCodeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(VerifyHospitalCodeViewModel vm);
  }
}
