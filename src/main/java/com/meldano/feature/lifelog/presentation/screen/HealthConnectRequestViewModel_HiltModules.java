/*
 * Connects HealthConnectRequestViewModel to Hilt's view-model creation. The KeyModule half, in the
 * activity-retained component, records the class in the view-model key set. The BindsModule half,
 * in the view-model component, binds the instance as a ViewModel under the same class key, and a
 * view model missing from either map cannot be resolved through Hilt.
 */
package com.meldano.feature.lifelog.presentation.screen;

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
    topLevelClass = HealthConnectRequestViewModel.class
)
public final class HealthConnectRequestViewModel_HiltModules {
  private HealthConnectRequestViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HealthConnectRequestViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the class key matters to the key set, so the returned value is just the constant
      // true.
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
    @LazyClassKey(HealthConnectRequestViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(HealthConnectRequestViewModel vm);
  }
}
