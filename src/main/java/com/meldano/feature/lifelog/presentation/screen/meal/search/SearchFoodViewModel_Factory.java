/*
 * Builds SearchFoodViewModel instances for Dagger from a MealRepository provider and an
 * AccessResourceUseCase provider. create only stores the providers. Each get call resolves both
 * and forwards them to newInstance, which invokes the constructor. Nothing is cached, so every get
 * produces a new ViewModel.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search;

import com.meldano.feature.lifelog.data.repository.MealRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchFoodViewModel_Factory implements Factory<SearchFoodViewModel> {
  private final Provider<MealRepository> repositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  public SearchFoodViewModel_Factory(Provider<MealRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public SearchFoodViewModel get() {
    // The repository is resolved before the resource use case, matching the constructor's
    // parameter order.
    return newInstance(repositoryProvider.get(), resourceProvider.get());
  }

  public static SearchFoodViewModel_Factory create(Provider<MealRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    return new SearchFoodViewModel_Factory(repositoryProvider, resourceProvider);
  }

  /**
   * Lets callers that already have both dependencies build the ViewModel without going through
   * providers.
   */
  public static SearchFoodViewModel newInstance(MealRepository repository,
      AccessResourceUseCase resource) {
    return new SearchFoodViewModel(repository, resource);
  }
}
