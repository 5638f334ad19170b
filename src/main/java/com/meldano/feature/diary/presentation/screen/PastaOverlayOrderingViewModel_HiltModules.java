/*
 * Registers PastaOverlayOrderingViewModel with Hilt's view-model lookup in two halves.
 * BindsModule, in the view-model component, maps the class key to the injected instance, typed as
 * ViewModel. KeyModule, in the activity-retained component, puts the same class key into the key
 * set. Both use the same LazyClassKey, so the set entry and the map entry refer to the same class.
 */
package com.meldano.feature.diary.presentation.screen;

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
    topLevelClass = PastaOverlayOrderingViewModel.class
)
public final class PastaOverlayOrderingViewModel_HiltModules {
  private PastaOverlayOrderingViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PastaOverlayOrderingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PastaOverlayOrderingViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PastaOverlayOrderingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a constant; what this binding adds is the class key's presence in the key
      // set.
      return true;
    }
  }
}
