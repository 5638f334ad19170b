/*
 * Builds CheerUpViewModel instances for Dagger from a CheerUpRepository provider and an
 * AccessResourceUseCase provider. get resolves both providers and passes the results to
 * newInstance, which calls the constructor. create only wraps the providers.
 */
package com.meldano.feature.friend.presentation.screen.cheer;

import com.meldano.feature.friend.data.repository.CheerUpRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheerUpViewModel_Factory implements Factory<CheerUpViewModel> {
  private final Provider<CheerUpRepository> repositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  public CheerUpViewModel_Factory(Provider<CheerUpRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public CheerUpViewModel get() {
    // Makes a new view model on every call, passing the two provider values in constructor order.
    return newInstance(repositoryProvider.get(), resourceProvider.get());
  }

  public static CheerUpViewModel_Factory create(Provider<CheerUpRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    return new CheerUpViewModel_Factory(repositoryProvider, resourceProvider);
  }

  /**
   * Constructs the view model directly, for code that already has both dependencies.
   */
  public static CheerUpViewModel newInstance(CheerUpRepository repository,
      AccessResourceUseCase resource) {
    return new CheerUpViewModel(repository, resource);
  }
}
