/*
 * Registers InAppBrowserViewModel with Hilt's view model lookup in two halves: BindsModule,
 * installed in the ViewModel component, maps the class key to the injected instance, while
 * KeyModule, installed in the activity-retained component, adds the same class key to a key set.
 */
package com.meldano.feature.web.presentation.screen;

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
    topLevelClass = InAppBrowserViewModel.class
)
public final class InAppBrowserViewModel_HiltModules {
  /**
   * Private constructor, since the outer class only groups the two nested modules.
   */
  private InAppBrowserViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(InAppBrowserViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(InAppBrowserViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InAppBrowserViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The entry keyed by InAppBrowserViewModel.class always maps to true.
      return true;
    }
  }
}
