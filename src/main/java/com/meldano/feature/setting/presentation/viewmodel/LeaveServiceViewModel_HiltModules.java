/*
 * Registers LeaveServiceViewModel with Hilt under a single class key. BindsModule, installed in
 * ViewModelComponent, binds that key to the view model in the qualified ViewModel map. KeyModule,
 * installed in ActivityRetainedComponent, puts the same key in the key-set map Hilt reads before
 * it creates a view model. Both need the same key for the view model to resolve.
 */
package com.meldano.feature.setting.presentation.viewmodel;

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
    topLevelClass = LeaveServiceViewModel.class
)
public final class LeaveServiceViewModel_HiltModules {
  private LeaveServiceViewModel_HiltModules() {}

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Abstract and bodiless: Dagger takes the parameter's concrete type as the binding behind this
     * map entry.
     */
    @Binds
    @LazyClassKey(LeaveServiceViewModel.class)
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel binds(LeaveServiceViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Static, so no KeyModule instance is needed; it adds true under LeaveServiceViewModel's key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LeaveServiceViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
