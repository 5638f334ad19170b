/*
 * Enrolls InteractionViewModel in Hilt's view-model lookup through two modules. KeyModule, in the
 * activity-retained component, lists the class in the key set of creatable view models.
 * BindsModule, in the view-model component, exposes the instance as a ViewModel keyed by the same
 * class, so renaming or moving the class changes both keys together.
 */
package com.meldano.feature.lifelog.presentation.screen;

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
    topLevelClass = InteractionViewModel.class
)
public final class InteractionViewModel_HiltModules {
  private InteractionViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InteractionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean is a fixed marker, and the class key is what Hilt reads from this entry.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(InteractionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(InteractionViewModel vm);
  }
}
