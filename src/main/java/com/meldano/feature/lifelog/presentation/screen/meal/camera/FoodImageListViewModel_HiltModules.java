/*
 * Registers FoodImageListViewModel with Hilt's view model lookup in two halves. BindsModule puts
 * the instance binding into the ViewModel map of the view model component. KeyModule puts the
 * class key into the key set of the activity-retained component. The key set tells Hilt's factory
 * which classes it may build, and the map supplies the instance for that key.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.camera;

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
    topLevelClass = FoodImageListViewModel.class
)
public final class FoodImageListViewModel_HiltModules {
  /**
   * Never instantiated; the class only groups the two modules.
   */
  private FoodImageListViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FoodImageListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FoodImageListViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FoodImageListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
