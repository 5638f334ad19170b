/*
 * Makes AlarmCenterViewModel reachable through Hilt's view-model mechanism. BindsModule, installed
 * in the view-model component, enters the injected instance into the ViewModel map under its class
 * key. KeyModule, installed in the activity-retained component, adds the same class key to the key
 * set, which lets Hilt see that this class belongs to its view-model map.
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
    topLevelClass = AlarmCenterViewModel.class
)
public final class AlarmCenterViewModel_HiltModules {
  private AlarmCenterViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AlarmCenterViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AlarmCenterViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AlarmCenterViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The entry's key matters, not its value, so the value is fixed at true.
      return true;
    }
  }
}
