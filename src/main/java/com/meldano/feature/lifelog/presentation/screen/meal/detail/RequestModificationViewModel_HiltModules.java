/*
 * Registers RequestModificationViewModel with Hilt's view model lookup in two parts. BindsModule
 * adds the instance binding to the ViewModel map in the view model component. KeyModule adds the
 * class key to the key set in the activity-retained component. Hilt's factory builds a class only
 * when its key is in that set, and then takes the instance from the map.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail;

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
    topLevelClass = RequestModificationViewModel.class
)
public final class RequestModificationViewModel_HiltModules {
  /**
   * Never instantiated; the class only groups the two nested modules.
   */
  private RequestModificationViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RequestModificationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RequestModificationViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RequestModificationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
