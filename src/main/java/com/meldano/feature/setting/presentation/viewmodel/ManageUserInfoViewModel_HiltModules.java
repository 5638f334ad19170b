/*
 * Registers ManageUserInfoViewModel with Hilt in two halves: a binding into the view-model map and
 * a matching entry in the key set.
 */
package com.meldano.feature.setting.presentation.viewmodel;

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
    topLevelClass = ManageUserInfoViewModel.class
)
public final class ManageUserInfoViewModel_HiltModules {
  private ManageUserInfoViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the injected view model into the ViewModel map under its class key, letting the
     * view-model component look it up by class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ManageUserInfoViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ManageUserInfoViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true is only a marker; the key's presence in the key set tells Hilt this class
     * may be created through the map binding above.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ManageUserInfoViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
