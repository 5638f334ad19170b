/*
 * Makes VerifyGroupCodeViewModel available through Hilt's view model map. KeyModule, installed in
 * the activity-retained component, adds a true marker for the class to the key set. BindsModule,
 * installed in the view model component, binds the concrete instance as a ViewModel under the same
 * class key.
 */
package com.meldano.feature.setting.presentation.viewmodel.group;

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
    topLevelClass = VerifyGroupCodeViewModel.class
)
public final class VerifyGroupCodeViewModel_HiltModules {
  /**
   * Only a container for the two modules.
   */
  private VerifyGroupCodeViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * This is a static provides method, so Dagger calls it without a module instance.
     */
    @Provides
    @IntoMap
    @LazyClassKey(VerifyGroupCodeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * An abstract binding that uses the same LazyClassKey as the marker above.
     */
    @Binds
    @IntoMap
    @LazyClassKey(VerifyGroupCodeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(VerifyGroupCodeViewModel vm);
  }
}
