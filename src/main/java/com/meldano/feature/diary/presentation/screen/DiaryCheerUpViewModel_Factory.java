/*
 * Creates DiaryCheerUpViewModel instances for Dagger from two providers, one for the cheer-up
 * repository and one for resource access. The graph obtains the factory through create, and each
 * get() call pulls a value from both providers and passes them to newInstance. newInstance holds
 * the one place where the constructor argument order is fixed.
 */
package com.meldano.feature.diary.presentation.screen;

import com.meldano.feature.friend.data.repository.CheerUpRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DiaryCheerUpViewModel_Factory implements Factory<DiaryCheerUpViewModel> {
  /**
   * Resolved only inside get(), never at construction, so building the factory does not build the
   * repository.
   */
  private final Provider<CheerUpRepository> repositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  @Override // javax.inject.Provider
  public DiaryCheerUpViewModel get() {
    // Each call asks both providers again, so whether the view model shares a dependency with
    // other objects depends on how that dependency is scoped, not on this factory.
    return newInstance(this.repositoryProvider.get(), this.resourceProvider.get());
  }

  public DiaryCheerUpViewModel_Factory(Provider<CheerUpRepository> repositoryProvider, Provider<AccessResourceUseCase> resourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  public static DiaryCheerUpViewModel_Factory create(Provider<CheerUpRepository> repositoryProvider, Provider<AccessResourceUseCase> resourceProvider) {
    return new DiaryCheerUpViewModel_Factory(repositoryProvider, resourceProvider);
  }

  /**
   * Builds the view model from instances already in hand, with no providers involved, such as when
   * a caller already holds both dependencies.
   */
  public static DiaryCheerUpViewModel newInstance(CheerUpRepository repository, AccessResourceUseCase accessResourceUseCase) {
    return new DiaryCheerUpViewModel(repository, accessResourceUseCase);
  }
}
