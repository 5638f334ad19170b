/*
 * Registers ModifyShareDataViewModel with Hilt. BindsModule, in the view-model component, binds
 * the class into the qualified ViewModel map Hilt builds instances from. KeyModule, in the
 * activity-retained component, adds the same class key to the key set Hilt checks to decide
 * whether it owns a view model.
 */
package com.meldano.feature.friend.presentation.screen.follower;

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
    topLevelClass = ModifyShareDataViewModel.class
)
public final class ModifyShareDataViewModel_HiltModules {
  /**
   * The private constructor exists because the class only groups the two modules.
   */
  private ModifyShareDataViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ModifyShareDataViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ModifyShareDataViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ModifyShareDataViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
