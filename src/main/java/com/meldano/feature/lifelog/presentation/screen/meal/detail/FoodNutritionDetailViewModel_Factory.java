/*
 * Dagger factory that builds FoodNutritionDetailViewModel from two providers, one for a
 * MealRepository and one for an AccessResourceUseCase. The providers are stored at construction
 * and queried on each get, so each view model receives whatever those providers return at that
 * moment. Whether two view models share a dependency depends on that dependency's own binding.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FoodNutritionDetailViewModel_Factory implements Factory<FoodNutritionDetailViewModel> {
  private final Provider<MealRepository> mealRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  public FoodNutritionDetailViewModel_Factory(Provider<MealRepository> mealRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    this.mealRepositoryProvider = mealRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public FoodNutritionDetailViewModel get() {
    // Each call makes a new view model; the providers are asked in constructor-parameter order.
    return newInstance(mealRepositoryProvider.get(), resourceProvider.get());
  }

  public static FoodNutritionDetailViewModel_Factory create(
      Provider<MealRepository> mealRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    return new FoodNutritionDetailViewModel_Factory(mealRepositoryProvider, resourceProvider);
  }

  // Builds the view model directly when the caller already holds both dependencies, without going
  // through the providers.
  public static FoodNutritionDetailViewModel newInstance(MealRepository mealRepository,
      AccessResourceUseCase resource) {
    return new FoodNutritionDetailViewModel(mealRepository, resource);
  }
}
