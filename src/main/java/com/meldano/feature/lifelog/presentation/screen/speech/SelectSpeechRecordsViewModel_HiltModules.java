/*
 * Registers SelectSpeechRecordsViewModel with Hilt's view model support through two map entries
 * under the same class key. KeyModule, installed in the activity-retained component, adds true to
 * the key set that marks the class as injectable. BindsModule, installed in the view model
 * component, maps that key to the constructed SelectSpeechRecordsViewModel as a ViewModel. Both
 * entries must use the same key, or the key set names a class that the binding map cannot supply.
 */
package com.meldano.feature.lifelog.presentation.screen.speech;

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
    topLevelClass = SelectSpeechRecordsViewModel.class
)
public final class SelectSpeechRecordsViewModel_HiltModules {
  private SelectSpeechRecordsViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SelectSpeechRecordsViewModel.class)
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

    @Binds
    @IntoMap
    @LazyClassKey(SelectSpeechRecordsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SelectSpeechRecordsViewModel vm);
  }
}
