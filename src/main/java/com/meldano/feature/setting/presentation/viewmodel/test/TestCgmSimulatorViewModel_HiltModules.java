package com.meldano.feature.setting.presentation.viewmodel.test;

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

/**
 * Anchors these modules to TestCgmSimulatorViewModel. Moving or renaming it must keep this reference in step.
 */
@OriginatingElement(
    topLevelClass = TestCgmSimulatorViewModel.class
)
public final class TestCgmSimulatorViewModel_HiltModules {
  private TestCgmSimulatorViewModel_HiltModules() {}

  /**
   * Registers TestCgmSimulatorViewModel in the class-keyed ViewModel map inside the view model scope.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @LazyClassKey(TestCgmSimulatorViewModel.class)
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel binds(TestCgmSimulatorViewModel vm);
  }

  /**
   * Activity-retained key set. It lets Hilt see TestCgmSimulatorViewModel as one of its own before creating a
   * view model scope.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(TestCgmSimulatorViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
