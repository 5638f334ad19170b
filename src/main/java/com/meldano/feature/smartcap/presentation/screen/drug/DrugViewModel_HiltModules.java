/*
 * Hooks DrugViewModel into Hilt's view model lookup. BindsModule supplies the binding keyed by
 * class, and KeyModule advertises that class in the key set.
 */
package com.meldano.feature.smartcap.presentation.screen.drug;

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
    topLevelClass = DrugViewModel.class
)
public final class DrugViewModel_HiltModules {
  private DrugViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds rather than provides, so no wrapper method runs. The map value is the injected
     * DrugViewModel itself, created in the view model scope.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DrugViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DrugViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DrugViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Constant marker; only the presence of the key is read.
      return true;
    }
  }
}
