/*
 * Registers RecordInbodyViewModel with Hilt's view model lookup through two Dagger modules nested
 * in an outer class that cannot be instantiated. KeyModule, installed in the activity-retained
 * component, puts true under the class key in the key set listing which view models Hilt may
 * create. BindsModule, installed in the view model component, maps that same class key to the
 * injected view model exposed as a ViewModel.
 */
package com.meldano.feature.lifelog.presentation.screen.weight;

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
    topLevelClass = RecordInbodyViewModel.class
)
public final class RecordInbodyViewModel_HiltModules {
  private RecordInbodyViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecordInbodyViewModel.class)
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

    @Binds
    @IntoMap
    @LazyClassKey(RecordInbodyViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RecordInbodyViewModel vm);
  }
}
