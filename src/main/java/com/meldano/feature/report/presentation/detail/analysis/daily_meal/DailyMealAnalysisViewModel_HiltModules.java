/*
 * Registers DailyMealAnalysisViewModel with Hilt's view model lookup through two modules.
 * BindsModule, in the view model component, binds the view model into a map keyed by its class.
 * KeyModule, at activity-retained level, contributes a true entry under the same class key to the
 * view model key set, so the class is recorded as having a binding.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal;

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
    topLevelClass = DailyMealAnalysisViewModel.class
)
public final class DailyMealAnalysisViewModel_HiltModules {
  /**
   * Private, so the outer holder of the two modules is never instantiated.
   */
  private DailyMealAnalysisViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(DailyMealAnalysisViewModel.class)
    public abstract ViewModel binds(DailyMealAnalysisViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(DailyMealAnalysisViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
