/*
 * Declares the two Hilt modules for SmartCapAgreementRevisionViewModel: a map binding in the
 * view-model component and a key-set marker in the activity-retained component.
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
    topLevelClass = SmartCapAgreementRevisionViewModel.class
)
public final class SmartCapAgreementRevisionViewModel_HiltModules {
  /**
   * Never instantiated; the class only namespaces the nested modules.
   */
  private SmartCapAgreementRevisionViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Contributes the view model to the ViewModel map under its class key so it can be created by
     * class lookup.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SmartCapAgreementRevisionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SmartCapAgreementRevisionViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key-set entry's presence matters, not its value, which is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SmartCapAgreementRevisionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
