/*
 * Registers RecordExerciseViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule, installed in ViewModelComponent, binds the view model into a map under a lazy class
 * key. KeyModule, installed in ActivityRetainedComponent, adds that class key to the
 * HiltViewModelMap key set with the constant value true. The private constructors mean neither the
 * outer class nor the modules are instantiated.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise;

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
    topLevelClass = RecordExerciseViewModel.class
)
public final class RecordExerciseViewModel_HiltModules {
  private RecordExerciseViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RecordExerciseViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RecordExerciseViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecordExerciseViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
