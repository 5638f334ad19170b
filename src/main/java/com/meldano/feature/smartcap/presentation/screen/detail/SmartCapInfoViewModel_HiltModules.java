/*
 * Registers SmartCapInfoViewModel with Hilt's view model lookup in two halves. BindsModule maps
 * the class to a way of building the instance, and KeyModule publishes the class as a known key.
 */
package com.meldano.feature.smartcap.presentation.screen.detail;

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
    topLevelClass = SmartCapInfoViewModel.class
)
public final class SmartCapInfoViewModel_HiltModules {
  private SmartCapInfoViewModel_HiltModules() {
  }

  /**
   * Installed in ViewModelComponent, so this binding exists only inside a view model's scope. The
   * map entry is keyed by class through LazyClassKey.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SmartCapInfoViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SmartCapInfoViewModel vm);
  }

  /**
   * Installed in ActivityRetainedComponent. The returned true is only a presence marker; the class
   * key is what the set records.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SmartCapInfoViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
