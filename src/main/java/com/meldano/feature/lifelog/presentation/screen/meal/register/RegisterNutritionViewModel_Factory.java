/*
 * Builds RegisterNutritionViewModel instances for Dagger. The factory keeps one provider per
 * constructor dependency. Each get call pulls a value from both providers and passes them through
 * newInstance to the constructor. create only wraps the providers, so nothing is built until get
 * runs.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register;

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
public final class RegisterNutritionViewModel_Factory implements Factory<RegisterNutritionViewModel> {
  private final Provider<MealRepository> mealRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  public RegisterNutritionViewModel_Factory(Provider<MealRepository> mealRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    this.mealRepositoryProvider = mealRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public RegisterNutritionViewModel get() {
    // Both providers are queried on every call, so each ViewModel gets whatever instances they
    // supply at that moment. The argument order must match the constructor's.
    return newInstance(mealRepositoryProvider.get(), resourceProvider.get());
  }

  public static RegisterNutritionViewModel_Factory create(
      Provider<MealRepository> mealRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    return new RegisterNutritionViewModel_Factory(mealRepositoryProvider, resourceProvider);
  }

  /**
   * Static entry point that skips the providers entirely, for callers that already hold both
   * dependencies.
   */
  public static RegisterNutritionViewModel newInstance(MealRepository mealRepository,
      AccessResourceUseCase resource) {
    return new RegisterNutritionViewModel(mealRepository, resource);
  }
}
