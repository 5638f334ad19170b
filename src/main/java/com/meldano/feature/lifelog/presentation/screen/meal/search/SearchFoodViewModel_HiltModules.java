/*
 * Registers SearchFoodViewModel in Hilt's ViewModel map. KeyModule, in the activity-retained
 * component, puts the class into the key set. BindsModule, in the ViewModel component, binds the
 * concrete instance as a ViewModel. The identical lazy class key on both ties the key entry to its
 * binding.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search;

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
    topLevelClass = SearchFoodViewModel.class
)
public final class SearchFoodViewModel_HiltModules {
  private SearchFoodViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SearchFoodViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Returns true purely as a presence marker for the class key.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Declaration only: Dagger maps the SearchFoodViewModel instance to ViewModel under this key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SearchFoodViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SearchFoodViewModel vm);
  }
}
