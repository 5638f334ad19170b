/*
 * Registers MedicationDetailViewModel with Hilt through two modules. BindsModule is installed in
 * the ViewModelComponent and adds the view model to a map of ViewModel bindings keyed by its
 * class. KeyModule is installed in the ActivityRetainedComponent and adds the same class key to a
 * key set, with the value true. Hilt reads that key set to learn which view models it can create.
 */
package com.meldano.feature.lifelog.presentation.screen.medication;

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
    topLevelClass = MedicationDetailViewModel.class
)
public final class MedicationDetailViewModel_HiltModules {
  private MedicationDetailViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds no logic: it exposes the injected MedicationDetailViewModel under the ViewModel type
     * inside the class-keyed map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MedicationDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MedicationDetailViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MedicationDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The entry's presence under the class key is what Hilt reads, so the value is always true.
      return true;
    }
  }
}
