/*
 * Builds TermsAgreementRevisionViewModel instances for Dagger from four providers: get use case,
 * set use case, resource access and saved state handle. The constructor stores the providers. Each
 * get() call resolves all four and passes them to newInstance, which calls the view model's
 * constructor. The static create() wraps the same four providers, and newInstance can also be
 * called directly with already-resolved dependencies.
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

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TermsAgreementRevisionViewModel_Factory implements Factory<TermsAgreementRevisionViewModel> {
  // Fields are set once in the constructor and never reassigned. No null check is made, so a null
  // provider fails only when get() runs.
  private final Provider<GetTermsUseCase> getTermsUseCaseProvider;

  private final Provider<SetTermsUseCase> setTermsUseCaseProvider;

  private final Provider<AccessResourceUseCase> resourceUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public TermsAgreementRevisionViewModel_Factory(Provider<GetTermsUseCase> getTermsUseCaseProvider,
      Provider<SetTermsUseCase> setTermsUseCaseProvider,
      Provider<AccessResourceUseCase> resourceUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.getTermsUseCaseProvider = getTermsUseCaseProvider;
    this.setTermsUseCaseProvider = setTermsUseCaseProvider;
    this.resourceUseCaseProvider = resourceUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public TermsAgreementRevisionViewModel get() {
    return newInstance(getTermsUseCaseProvider.get(), setTermsUseCaseProvider.get(), resourceUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  // Has the same effect as the constructor and adds no caching, so two create() calls give two
  // distinct factories.
  public static TermsAgreementRevisionViewModel_Factory create(
      Provider<GetTermsUseCase> getTermsUseCaseProvider,
      Provider<SetTermsUseCase> setTermsUseCaseProvider,
      Provider<AccessResourceUseCase> resourceUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new TermsAgreementRevisionViewModel_Factory(getTermsUseCaseProvider, setTermsUseCaseProvider, resourceUseCaseProvider, savedStateHandleProvider);
  }

  // Passes its arguments straight to the view model's constructor in the same order. A change to
  // the view model's parameters needs a matching change here and in get().
  public static TermsAgreementRevisionViewModel newInstance(GetTermsUseCase getTermsUseCase,
      SetTermsUseCase setTermsUseCase, AccessResourceUseCase resourceUseCase,
      SavedStateHandle savedStateHandle) {
    return new TermsAgreementRevisionViewModel(getTermsUseCase, setTermsUseCase, resourceUseCase, savedStateHandle);
  }
}
