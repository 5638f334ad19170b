/*
 * Builds a ConnectInbodyViewModel for Dagger from three providers: AccessResourceUseCase,
 * GetTermsUseCase and InbodyRepository. Each get() asks every provider once, in that order, and
 * passes the results to newInstance, which calls the constructor. Nothing is cached, so every call
 * returns a new view model. create() wraps the same three providers, and newInstance serves
 * callers that already have the dependencies in hand.
 */
package com.meldano.feature.setting.presentation.viewmodel;

import com.meldano.feature.setting.data.repository.InbodyRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.global.domain.usecase.GetTermsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectInbodyViewModel_Factory implements Factory<ConnectInbodyViewModel> {
  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<GetTermsUseCase> getTermsUseCaseProvider;

  private final Provider<InbodyRepository> repositoryProvider;

  public ConnectInbodyViewModel_Factory(Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetTermsUseCase> getTermsUseCaseProvider,
      Provider<InbodyRepository> repositoryProvider) {
    this.resourceProvider = resourceProvider;
    this.getTermsUseCaseProvider = getTermsUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ConnectInbodyViewModel get() {
    // The values are fetched here rather than in the constructor, so each view model gets whatever
    // the providers return at that moment. A provider that throws stops the later ones.
    return newInstance(resourceProvider.get(), getTermsUseCaseProvider.get(), repositoryProvider.get());
  }

  public static ConnectInbodyViewModel_Factory create(
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetTermsUseCase> getTermsUseCaseProvider,
      Provider<InbodyRepository> repositoryProvider) {
    return new ConnectInbodyViewModel_Factory(resourceProvider, getTermsUseCaseProvider, repositoryProvider);
  }

  public static ConnectInbodyViewModel newInstance(AccessResourceUseCase resource,
      GetTermsUseCase getTermsUseCase, InbodyRepository repository) {
    return new ConnectInbodyViewModel(resource, getTermsUseCase, repository);
  }
}
