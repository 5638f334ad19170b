/*
 * Registers ScanFoodBarcodeViewModel with Hilt's ViewModel map. KeyModule, in the
 * activity-retained component, contributes a key-set entry. BindsModule, in the ViewModel
 * component, binds the concrete class to the ViewModel type. Both are keyed by the same lazy class
 * key, and a mismatch would leave the key without its binding.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.scanbarcode;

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
    topLevelClass = ScanFoodBarcodeViewModel.class
)
public final class ScanFoodBarcodeViewModel_HiltModules {
  private ScanFoodBarcodeViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ScanFoodBarcodeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of this entry matters; the boolean itself carries no information.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract because it only declares the binding from ScanFoodBarcodeViewModel to ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ScanFoodBarcodeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ScanFoodBarcodeViewModel vm);
  }
}
