/*
 * Registers ConnectCgmScanViewModel with Hilt's view model lookup in two parts. A key entry in the
 * activity-retained component marks the class as injectable. A binding in the view model component
 * maps the same class to the instance Dagger builds. Both entries must use the same class key, or
 * the lookup finds the key but no binding.
 */
package com.meldano.feature.cgm.presentation.viewmodel;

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
    topLevelClass = ConnectCgmScanViewModel.class
)
public final class ConnectCgmScanViewModel_HiltModules {
  private ConnectCgmScanViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The entry's value is always true; the class key is what records this view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ConnectCgmScanViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ConnectCgmScanViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConnectCgmScanViewModel viewModel);
  }
}
