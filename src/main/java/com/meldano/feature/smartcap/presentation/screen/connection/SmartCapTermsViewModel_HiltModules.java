/*
 * Registers SmartCapTermsViewModel with Hilt's view-model lookup in two parts. KeyModule,
 * installed in the activity-retained component, adds the class to the key set that marks it as a
 * Hilt view model. BindsModule, installed in the view-model component, maps the same class key to
 * the concrete instance exposed as a ViewModel.
 */
package com.meldano.feature.smartcap.presentation.screen.connection;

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
    topLevelClass = SmartCapTermsViewModel.class
)
public final class SmartCapTermsViewModel_HiltModules {
  private SmartCapTermsViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SmartCapTermsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean value has no meaning of its own; only the presence of the class key in the
      // key-set map matters.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SmartCapTermsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SmartCapTermsViewModel viewModel);
  }
}
