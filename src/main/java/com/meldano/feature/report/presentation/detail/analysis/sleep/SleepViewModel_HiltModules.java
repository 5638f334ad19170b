/*
 * Registers SleepViewModel in Hilt's view model map. KeyModule, in the activity retained
 * component, adds the class to the key set. BindsModule, in the view model component, maps the
 * same class key to the injected SleepViewModel typed as ViewModel.
 */
package com.meldano.feature.report.presentation.detail.analysis.sleep;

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
    topLevelClass = SleepViewModel.class
)
public final class SleepViewModel_HiltModules {
  private SleepViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SleepViewModel.class)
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

    /**
     * No body is needed, because the binding only declares that the injected SleepViewModel serves
     * as the ViewModel value for its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SleepViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SleepViewModel vm);
  }
}
