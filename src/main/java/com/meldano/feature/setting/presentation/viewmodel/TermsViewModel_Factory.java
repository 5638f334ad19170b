/*
 * Supplies TermsViewModel instances to Dagger from four providers: get use case, set use case,
 * resource access and saved state handle. Each get() resolves the providers and passes the results
 * to newInstance, which invokes the view model constructor. create() and newInstance are static
 * entry points for building the factory or the view model directly.
 */
package com.meldano.feature.setting.presentation.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.global.domain.usecase.GetTermsUseCase;
import com.meldano.global.domain.usecase.SetTermsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TermsViewModel_Factory implements Factory<TermsViewModel> {
  // Assigned once in the constructor and final thereafter. None of the four is checked for null
  // here, so a null provider surfaces as an exception inside get().
  private final Provider<GetTermsUseCase> getTermsUseCaseProvider;

  private final Provider<SetTermsUseCase> setTermsUseCaseProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public TermsViewModel_Factory(Provider<GetTermsUseCase> getTermsUseCaseProvider,
      Provider<SetTermsUseCase> setTermsUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.getTermsUseCaseProvider = getTermsUseCaseProvider;
    this.setTermsUseCaseProvider = setTermsUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public TermsViewModel get() {
    return newInstance(getTermsUseCaseProvider.get(), setTermsUseCaseProvider.get(), resourceProvider.get(), savedStateHandleProvider.get());
  }

  // Has the same effect as calling the constructor; each call returns a new factory.
  public static TermsViewModel_Factory create(Provider<GetTermsUseCase> getTermsUseCaseProvider,
      Provider<SetTermsUseCase> setTermsUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new TermsViewModel_Factory(getTermsUseCaseProvider, setTermsUseCaseProvider, resourceProvider, savedStateHandleProvider);
  }

  // Forwards the arguments in order, so any change to TermsViewModel's constructor parameters has
  // to be mirrored here and in get().
  public static TermsViewModel newInstance(GetTermsUseCase getTermsUseCase,
      SetTermsUseCase setTermsUseCase, AccessResourceUseCase resource,
      SavedStateHandle savedStateHandle) {
    return new TermsViewModel(getTermsUseCase, setTermsUseCase, resource, savedStateHandle);
  }
}
