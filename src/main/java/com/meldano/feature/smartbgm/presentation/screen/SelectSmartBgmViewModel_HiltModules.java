/*
 * Registers SelectSmartBgmViewModel with Hilt's view-model lookup in two halves. KeyModule adds
 * the class to a key set in the activity-retained component. BindsModule maps the same class key
 * to the view model in the view-model component. Both use LazyClassKey, so the class itself is the
 * map key in each half.
 */
package com.meldano.feature.smartbgm.presentation.screen;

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
    topLevelClass = SelectSmartBgmViewModel.class
)
public final class SelectSmartBgmViewModel_HiltModules {
  private SelectSmartBgmViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true only marks that the class belongs to the key set, and the class key carries
     * the meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SelectSmartBgmViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the concrete view model as ViewModel, so it can be found by its class key in the
     * map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SelectSmartBgmViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SelectSmartBgmViewModel vm);
  }
}
