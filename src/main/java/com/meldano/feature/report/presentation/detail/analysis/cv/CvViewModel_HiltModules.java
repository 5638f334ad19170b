/*
 * Registers CvViewModel with Hilt's view model lookup through two modules. BindsModule, installed
 * in the view model component, puts the view model into a map keyed by its class. KeyModule,
 * installed at activity-retained level, adds a true entry under the same class key to the view
 * model key set, which marks the class as having a binding.
 */
package com.meldano.feature.report.presentation.detail.analysis.cv;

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
    topLevelClass = CvViewModel.class
)
public final class CvViewModel_HiltModules {
  /**
   * Private, so the outer holder of the two modules is never instantiated.
   */
  private CvViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(CvViewModel.class)
    public abstract ViewModel binds(CvViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(CvViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
