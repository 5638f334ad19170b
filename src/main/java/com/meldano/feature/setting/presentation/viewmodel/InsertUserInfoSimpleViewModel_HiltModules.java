/*
 * Registers InsertUserInfoSimpleViewModel with Hilt under one class key in two places. The
 * ViewModelComponent gets a binding from that key to the view model as a ViewModel. The
 * ActivityRetainedComponent gets an entry in the key set that Hilt checks before it creates the
 * class. Dropping either module leaves the other entry with nothing to match.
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
    topLevelClass = InsertUserInfoSimpleViewModel.class
)
public final class InsertUserInfoSimpleViewModel_HiltModules {
  private InsertUserInfoSimpleViewModel_HiltModules() {}

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * The parameter type tells Dagger which concrete class to use for this map entry, so the
     * method needs no body.
     */
    @Binds
    @LazyClassKey(InsertUserInfoSimpleViewModel.class)
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel binds(InsertUserInfoSimpleViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Static, so Dagger calls it without creating KeyModule.
     */
    @Provides
    @IntoMap
    @LazyClassKey(InsertUserInfoSimpleViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
