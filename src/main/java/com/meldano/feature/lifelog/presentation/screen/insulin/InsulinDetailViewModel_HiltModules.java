/*
 * Registers InsulinDetailViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule, installed in ViewModelComponent, puts the view model into a ViewModel map keyed by
 * its class. KeyModule, installed in ActivityRetainedComponent, adds the same class key to the
 * HiltViewModelMap key set.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin;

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
    topLevelClass = InsulinDetailViewModel.class
)
public final class InsulinDetailViewModel_HiltModules {
  private InsulinDetailViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(InsulinDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(InsulinDetailViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InsulinDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key in the key set matters; the constant true adds no further
      // meaning.
      return true;
    }
  }
}
