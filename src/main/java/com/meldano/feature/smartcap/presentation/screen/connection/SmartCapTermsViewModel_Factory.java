/*
 * Builds SmartCapTermsViewModel instances for dependency injection: the factory keeps one Provider
 * for each of the three constructor dependencies, and each get() call resolves every provider and
 * passes the values to newInstance, which calls the constructor. create() only wraps the
 * providers, so no use case is resolved until get() runs.
 */
package com.meldano.feature.smartcap.presentation.screen.connection;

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
public final class SmartCapTermsViewModel_Factory implements Factory<SmartCapTermsViewModel> {
  /**
   * Providers are stored instead of values so that each dependency is looked up at build time,
   * under whatever scope its own binding declares.
   */
  private final Provider<GetTermsUseCase> getTermsUseCaseProvider;

  private final Provider<SetTermsUseCase> setTermsUseCaseProvider;

  private final Provider<AccessResourceUseCase> resourceUseCaseProvider;

  public SmartCapTermsViewModel_Factory(
      Provider<GetTermsUseCase> getTermsUseCaseProvider,
      Provider<SetTermsUseCase> setTermsUseCaseProvider,
      Provider<AccessResourceUseCase> resourceUseCaseProvider) {
    this.getTermsUseCaseProvider = getTermsUseCaseProvider;
    this.setTermsUseCaseProvider = setTermsUseCaseProvider;
    this.resourceUseCaseProvider = resourceUseCaseProvider;
  }

  @Override
  public SmartCapTermsViewModel get() {
    // Returns a new view model on every call and keeps no cache; the argument order must match
    // newInstance and the constructor: get terms, set terms, resource access.
    return newInstance(getTermsUseCaseProvider.get(), setTermsUseCaseProvider.get(), resourceUseCaseProvider.get());
  }

  public static SmartCapTermsViewModel_Factory create(
      Provider<GetTermsUseCase> getTermsUseCaseProvider,
      Provider<SetTermsUseCase> setTermsUseCaseProvider,
      Provider<AccessResourceUseCase> resourceUseCaseProvider) {
    return new SmartCapTermsViewModel_Factory(getTermsUseCaseProvider, setTermsUseCaseProvider, resourceUseCaseProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, so no providers are needed.
   */
  public static SmartCapTermsViewModel newInstance(GetTermsUseCase getTermsUseCase,
      SetTermsUseCase setTermsUseCase, AccessResourceUseCase resourceUseCase) {
    return new SmartCapTermsViewModel(getTermsUseCase, setTermsUseCase, resourceUseCase);
  }
}
