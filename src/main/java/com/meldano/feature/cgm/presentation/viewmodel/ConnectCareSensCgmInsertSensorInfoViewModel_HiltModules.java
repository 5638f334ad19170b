/*
 * Lets Hilt build ConnectCareSensCgmInsertSensorInfoViewModel. KeyModule marks the class as a Hilt
 * view model in the activity-retained key set, and BindsModule supplies the instance from the view
 * model component under the same lazy class key.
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

/**
 * Holds the key-set entry and the binding for ConnectCareSensCgmInsertSensorInfoViewModel. Both must use the same class key
 * for lookup to work.
 */
@OriginatingElement(
    topLevelClass = ConnectCareSensCgmInsertSensorInfoViewModel.class
)
public final class ConnectCareSensCgmInsertSensorInfoViewModel_HiltModules {
  private ConnectCareSensCgmInsertSensorInfoViewModel_HiltModules() {
  }

  /**
   * Lives in ActivityRetainedComponent, so the key set outlasts configuration changes. Its single
   * entry's value is always true, so only its key identifies the class.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConnectCareSensCgmInsertSensorInfoViewModel.class)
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

    /**
     * No body is needed: Dagger passes in the injected ConnectCareSensCgmInsertSensorInfoViewModel
     * and stores it in the view model map as a plain ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ConnectCareSensCgmInsertSensorInfoViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConnectCareSensCgmInsertSensorInfoViewModel viewModel);
  }
}
