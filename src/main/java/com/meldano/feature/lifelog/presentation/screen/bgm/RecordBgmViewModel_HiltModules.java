/*
 * Registers RecordBgmViewModel with Hilt in two places. BindsModule is installed in the view-model
 * component and binds the view model into Hilt's view-model map under its class key, so Hilt's
 * view-model factory can build it. KeyModule is installed in the activity-retained component and
 * contributes true under the same class key to the key set that marks this class as a Hilt view
 * model.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm;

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
    topLevelClass = RecordBgmViewModel.class
)
public final class RecordBgmViewModel_HiltModules {
  private RecordBgmViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(RecordBgmViewModel.class)
    public abstract ViewModel binds(RecordBgmViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecordBgmViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
