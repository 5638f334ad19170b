/*
 * Registers RefreshViewModel with Hilt's view-model lookup through two map entries keyed by its
 * class. BindsModule, in the view-model component, maps the class to the injected instance.
 * KeyModule, in the activity-retained component, adds the class to the key set with the value
 * true.
 */
package com.meldano.global.domain;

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
 * Ties these modules to RefreshViewModel so Hilt treats them as belonging to that class.
 */
@OriginatingElement(
    topLevelClass = RefreshViewModel.class
)
public final class RefreshViewModel_HiltModules {
  /**
   * The private constructor means the class only groups the two modules and is never instantiated.
   */
  private RefreshViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RefreshViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RefreshViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RefreshViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
