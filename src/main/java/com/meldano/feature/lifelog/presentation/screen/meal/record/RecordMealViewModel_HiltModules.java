/*
 * Registers RecordMealViewModel with Hilt's view-model map through two Dagger modules keyed by the
 * same class. KeyModule, installed in the activity-retained component, adds a marker entry to the
 * key set. BindsModule, installed in the view-model component, binds the concrete view model into
 * the ViewModel map under that key.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record;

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
    topLevelClass = RecordMealViewModel.class
)
public final class RecordMealViewModel_HiltModules {
  /**
   * Private so the outer class, which only groups the two modules, cannot be instantiated.
   */
  private RecordMealViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecordMealViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value carries no data; only the entry's presence under the class key matters.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RecordMealViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RecordMealViewModel vm);
  }
}
