/*
 * Builds SmartCapAgreementRevisionViewModel from a single GetTermsUseCase provider. The provider
 * is stored at construction and only queried in get(), which makes a new view model on each call
 * through newInstance.
 */
package com.meldano.feature.setting.presentation.viewmodel;

import com.meldano.global.domain.usecase.GetTermsUseCase;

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
    "rawtypes", 
    "KotlinInternal", 
    "KotlinInternalInJava"
})
public final class SmartCapAgreementRevisionViewModel_Factory implements Factory<SmartCapAgreementRevisionViewModel> {
  private final Provider<GetTermsUseCase> getTermsUseCaseProvider;

  public SmartCapAgreementRevisionViewModel_Factory(
      Provider<GetTermsUseCase> getTermsUseCaseProvider) {
    this.getTermsUseCaseProvider = getTermsUseCaseProvider;
  }

  @Override
  public SmartCapAgreementRevisionViewModel get() {
    // One provider call per get(); a failure there propagates and no view model is created.
    return newInstance(getTermsUseCaseProvider.get());
  }

  public static SmartCapAgreementRevisionViewModel_Factory create(
      Provider<GetTermsUseCase> getTermsUseCaseProvider) {
    return new SmartCapAgreementRevisionViewModel_Factory(getTermsUseCaseProvider);
  }

  // Direct constructor path for callers that already hold a GetTermsUseCase.
  public static SmartCapAgreementRevisionViewModel newInstance(GetTermsUseCase getTermsUseCase) {
    return new SmartCapAgreementRevisionViewModel(getTermsUseCase);
  }
}
