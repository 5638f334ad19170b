/*
 * Registers FoodNutritionDetailViewModel with Hilt's view model lookup in two parts. BindsModule
 * adds the instance binding to the ViewModel map in the view model component. KeyModule adds the
 * class key to the key set in the activity-retained component. Hilt's factory builds a class only
 * if its key is in that set, then takes the instance from the map.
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
    topLevelClass = FoodNutritionDetailViewModel.class
)
public final class FoodNutritionDetailViewModel_HiltModules {
  /**
   * Never instantiated; the class only groups the two nested modules.
   */
  private FoodNutritionDetailViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FoodNutritionDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FoodNutritionDetailViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FoodNutritionDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
