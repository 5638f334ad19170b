/*
 * Lets Hilt find and build TermsViewModel through two map contributions keyed by the view model
 * class. KeyModule puts a marker entry into the key set in the activity-retained component.
 * BindsModule, in the view model component, maps the same key to the concrete instance typed as
 * ViewModel.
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
    topLevelClass = TermsViewModel.class
)
public final class TermsViewModel_HiltModules {
  /**
   * Not meant to be instantiated; it only groups the two modules.
   */
  private TermsViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key is meaningful; the constant value marks presence.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TermsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This is an abstract binding, so Dagger supplies the implementation and no body exists.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TermsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TermsViewModel vm);
  }
}
