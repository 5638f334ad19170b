/*
 * Registers HospitalGroupMessageViewModel with Hilt through two modules that share one
 * LazyClassKey. BindsModule, in the view-model component, maps that key to the injected view
 * model, typed as ViewModel. KeyModule, in the activity-retained component, adds the key to the
 * key set, which lets Hilt decide this class is created through its view-model map.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter;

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
    topLevelClass = HospitalGroupMessageViewModel.class
)
public final class HospitalGroupMessageViewModel_HiltModules {
  private HospitalGroupMessageViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HospitalGroupMessageViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(HospitalGroupMessageViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HospitalGroupMessageViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant value carries no meaning; only the key's presence in the set is used.
      return true;
    }
  }
}
