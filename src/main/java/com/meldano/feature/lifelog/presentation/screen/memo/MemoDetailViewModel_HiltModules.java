/*
 * Registers MemoDetailViewModel with Hilt's view model lookup through two modules. BindsModule,
 * installed in ViewModelComponent, puts the injected view model into a map keyed by its class.
 * KeyModule, installed in ActivityRetainedComponent, adds the same class key with the value true
 * to the key set that Hilt checks before asking the map for an entry.
 */
package com.meldano.feature.lifelog.presentation.screen.memo;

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
    topLevelClass = MemoDetailViewModel.class
)
public final class MemoDetailViewModel_HiltModules {
  /**
   * The private constructor keeps this holder from being instantiated; only its nested modules are
   * used.
   */
  private MemoDetailViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MemoDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MemoDetailViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MemoDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
