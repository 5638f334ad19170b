/*
 * Registers HealthConnectViewModel with Hilt through two modules that share one class key.
 * BindsModule puts the view model into the ViewModelComponent's qualified map of ViewModel
 * bindings. KeyModule adds the same key to the activity-retained key-set map that Hilt reads to
 * tell which view model classes it builds. Both entries must carry the same key for the lookup to
 * match.
 */
package com.meldano.feature.setting.presentation.viewmodel;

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
    topLevelClass = HealthConnectViewModel.class
)
public final class HealthConnectViewModel_HiltModules {
  private HealthConnectViewModel_HiltModules() {}

  /**
   * Abstract with a private constructor because its only member is a Binds method, which Dagger
   * never needs an instance to call.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @LazyClassKey(HealthConnectViewModel.class)
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel binds(HealthConnectViewModel vm);
  }

  /**
   * Holds only a static provide method, so it never needs an instance either.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(HealthConnectViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
