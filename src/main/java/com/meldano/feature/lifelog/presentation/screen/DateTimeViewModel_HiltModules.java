/*
 * Makes DateTimeViewModel available to Hilt's view-model factory through two modules. KeyModule,
 * in the activity-retained component, puts the class into the key set of view models Hilt may
 * create. BindsModule, in the view-model component, binds the instance into the ViewModel map
 * under the same lazily resolved class key.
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
    topLevelClass = DateTimeViewModel.class
)
public final class DateTimeViewModel_HiltModules {
  private DateTimeViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DateTimeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The entry's value is always true, and the class key is what the key set records.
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
    @LazyClassKey(DateTimeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DateTimeViewModel vm);
  }
}
