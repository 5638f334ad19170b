/*
 * Registers MealDetailViewModel with Hilt's view model lookup in two halves. BindsModule adds the
 * instance binding to the ViewModel map in the view model component. KeyModule adds the class key
 * to the key set in the activity-retained component. Hilt's factory needs the key to accept the
 * class and the map entry to build it.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail;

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
    topLevelClass = MealDetailViewModel.class
)
public final class MealDetailViewModel_HiltModules {
  /**
   * Never instantiated; the class only groups the modules.
   */
  private MealDetailViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MealDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MealDetailViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MealDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
