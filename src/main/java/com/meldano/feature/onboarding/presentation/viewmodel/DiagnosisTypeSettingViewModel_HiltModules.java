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
 * Anchors these modules to DiagnosisTypeSettingViewModel. Moving or renaming it must keep this reference in step.
 */
@OriginatingElement(
    topLevelClass = DiagnosisTypeSettingViewModel.class
)
public final class DiagnosisTypeSettingViewModel_HiltModules {
  private DiagnosisTypeSettingViewModel_HiltModules() {}

  /**
   * Registers DiagnosisTypeSettingViewModel in the class-keyed ViewModel map inside the view model scope.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @LazyClassKey(DiagnosisTypeSettingViewModel.class)
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel binds(DiagnosisTypeSettingViewModel vm);
  }

  /**
   * Activity-retained key set. It lets Hilt see DiagnosisTypeSettingViewModel as one of its own before creating a
   * view model scope.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(DiagnosisTypeSettingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
