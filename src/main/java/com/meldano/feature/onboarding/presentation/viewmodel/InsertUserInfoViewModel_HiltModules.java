package com.meldano.feature.onboarding.presentation.viewmodel;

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
 * Anchors these modules to InsertUserInfoViewModel. Moving or renaming it must keep this reference in step.
 */
@OriginatingElement(
    topLevelClass = InsertUserInfoViewModel.class
)
public final class InsertUserInfoViewModel_HiltModules {
  private InsertUserInfoViewModel_HiltModules() {}

  /**
   * Registers InsertUserInfoViewModel in the class-keyed ViewModel map inside the view model scope.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @LazyClassKey(InsertUserInfoViewModel.class)
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel binds(InsertUserInfoViewModel vm);
  }

  /**
   * Activity-retained key set. It lets Hilt see InsertUserInfoViewModel as one of its own before creating a
   * view model scope.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(InsertUserInfoViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
