/*
 * Puts ConnectHospitalViewModel into Hilt's view-model registry. KeyModule adds its class to the
 * key set in the activity-retained component. BindsModule maps the same class key to the view
 * model, typed as ViewModel, in the view-model component, where Hilt constructs it on request.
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
    topLevelClass = ConnectHospitalViewModel.class
)
public final class ConnectHospitalViewModel_HiltModules {
  private ConnectHospitalViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConnectHospitalViewModel.class)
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
     * A Binds method has no body. Dagger uses the parameter type as the implementation behind the
     * ViewModel map entry.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ConnectHospitalViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConnectHospitalViewModel vm);
  }
}
