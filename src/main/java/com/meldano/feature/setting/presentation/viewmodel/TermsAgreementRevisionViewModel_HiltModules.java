/*
 * Registers TermsAgreementRevisionViewModel with Hilt's view model map through two nested Dagger
 * modules keyed by the same class. KeyModule, installed in the activity-retained component, marks
 * the class as present in the key set. BindsModule, installed in the view model component, binds
 * the concrete view model as a ViewModel entry under that key.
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
    topLevelClass = TermsAgreementRevisionViewModel.class
)
public final class TermsAgreementRevisionViewModel_HiltModules {
  /**
   * The private constructor keeps this holder class from being instantiated.
   */
  private TermsAgreementRevisionViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true carries no data; only the map key matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TermsAgreementRevisionViewModel.class)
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
     * Uses the same class key as KeyModule.provide, pairing the marker entry with this binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TermsAgreementRevisionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TermsAgreementRevisionViewModel vm);
  }
}
