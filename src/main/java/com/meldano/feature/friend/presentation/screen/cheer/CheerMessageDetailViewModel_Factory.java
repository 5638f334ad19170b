/*
 * Builds CheerMessageDetailViewModel instances for Dagger from four providers: a
 * CheerUpRepository, a FormatTimeUseCase, an AccessResourceUseCase and a SavedStateHandle. create
 * wraps the providers in a factory. get pulls one value from each provider and hands them to
 * newInstance, which calls the constructor directly. The factory keeps no state beyond the four
 * providers it is given.
 */
package com.meldano.feature.friend.presentation.screen.cheer;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.friend.data.repository.CheerUpRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.global.domain.usecase.FormatTimeUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheerMessageDetailViewModel_Factory implements Factory<CheerMessageDetailViewModel> {
  private final Provider<CheerUpRepository> repositoryProvider;

  private final Provider<FormatTimeUseCase> formatterProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public CheerMessageDetailViewModel_Factory(Provider<CheerUpRepository> repositoryProvider,
      Provider<FormatTimeUseCase> formatterProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.formatterProvider = formatterProvider;
    this.resourceProvider = resourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public CheerMessageDetailViewModel get() {
    // Each call resolves all four providers again and returns a new view model. Whether the
    // dependencies are shared across calls depends on how those providers are scoped. The argument
    // order must match the constructor's.
    return newInstance(repositoryProvider.get(), formatterProvider.get(), resourceProvider.get(), savedStateHandleProvider.get());
  }

  public static CheerMessageDetailViewModel_Factory create(
      Provider<CheerUpRepository> repositoryProvider,
      Provider<FormatTimeUseCase> formatterProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CheerMessageDetailViewModel_Factory(repositoryProvider, formatterProvider, resourceProvider, savedStateHandleProvider);
  }

  /**
   * Constructs the view model without providers, for callers that already hold the dependencies.
   */
  public static CheerMessageDetailViewModel newInstance(CheerUpRepository repository,
      FormatTimeUseCase formatter, AccessResourceUseCase resource,
      SavedStateHandle savedStateHandle) {
    return new CheerMessageDetailViewModel(repository, formatter, resource, savedStateHandle);
  }
}
