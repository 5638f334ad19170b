package com.meldano.feature.community.presentation.screen;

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
 * Anchors these modules to CommunityViewModel. Moving or renaming it must keep this reference in step.
 */
@OriginatingElement(
    topLevelClass = CommunityViewModel.class
)
public final class CommunityViewModel_HiltModules {
  private CommunityViewModel_HiltModules() {}

  /**
   * Registers CommunityViewModel in the class-keyed ViewModel map inside the view model scope.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @LazyClassKey(CommunityViewModel.class)
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel binds(CommunityViewModel vm);
  }

  /**
   * Activity-retained key set. It lets Hilt see CommunityViewModel as one of its own before creating a
   * view model scope.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(CommunityViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
