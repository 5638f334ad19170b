/*
 * Registers GmiViewModel with Hilt's view model lookup through two modules. BindsModule, installed
 * in the view model component, places the view model in a map keyed by its class. KeyModule,
 * installed at activity-retained level, adds a true entry under the same class key to the view
 * model key set, marking the class as bound.
 */
package com.meldano.feature.report.presentation.detail.analysis.gmi;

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
    topLevelClass = GmiViewModel.class
)
public final class GmiViewModel_HiltModules {
  /**
   * Private, so the outer holder of the two modules is never instantiated.
   */
  private GmiViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(GmiViewModel.class)
    public abstract ViewModel binds(GmiViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(GmiViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
