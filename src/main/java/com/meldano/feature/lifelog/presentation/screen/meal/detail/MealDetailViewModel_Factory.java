/*
 * Dagger factory that builds MealDetailViewModel from six providers: the meal repository, resource
 * access, after-meal chart data creation, user nickname lookup, glucose target range lookup and
 * the SavedStateHandle. A factory made by create or the constructor keeps these providers. Each
 * get call draws one value from every provider and passes the values to newInstance in a fixed
 * order. The providers are not cached here, so any sharing between view models comes from the
 * dependencies' own bindings.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.MealRepository;
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase;
import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.global.domain.usecase.GetUserNicknameUseCase;
import com.meldano.shared_feature.lifelog.domain.usecase.CreateAfterMealChartDataUseCase;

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
public final class MealDetailViewModel_Factory implements Factory<MealDetailViewModel> {
  private final Provider<MealRepository> repositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<CreateAfterMealChartDataUseCase> chartDataCreatorProvider;

  private final Provider<GetUserNicknameUseCase> getUserNicknameUseCaseProvider;

  private final Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider;

  // Supplies the saved state of the view model being created; Hilt binds it inside each view model
  // component, so different view models get different handles.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public MealDetailViewModel_Factory(Provider<MealRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<CreateAfterMealChartDataUseCase> chartDataCreatorProvider,
      Provider<GetUserNicknameUseCase> getUserNicknameUseCaseProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
    this.chartDataCreatorProvider = chartDataCreatorProvider;
    this.getUserNicknameUseCaseProvider = getUserNicknameUseCaseProvider;
    this.getGlucoseTargetRangeUseCaseProvider = getGlucoseTargetRangeUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MealDetailViewModel get() {
    // The argument order must match MealDetailViewModel's constructor. Every get builds a fresh
    // view model and calls each of the six providers exactly once. If any provider throws, no view
    // model is built.
    return newInstance(repositoryProvider.get(), resourceProvider.get(), chartDataCreatorProvider.get(), getUserNicknameUseCaseProvider.get(), getGlucoseTargetRangeUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  // Returns a new factory on each call rather than a shared instance, unlike the dependency-free
  // factories, because each factory holds its own providers.
  public static MealDetailViewModel_Factory create(
      Provider<MealRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<CreateAfterMealChartDataUseCase> chartDataCreatorProvider,
      Provider<GetUserNicknameUseCase> getUserNicknameUseCaseProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MealDetailViewModel_Factory(repositoryProvider, resourceProvider, chartDataCreatorProvider, getUserNicknameUseCaseProvider, getGlucoseTargetRangeUseCaseProvider, savedStateHandleProvider);
  }

  // Lets callers that already hold all six dependencies build the view model without providers, in
  // the same order that get passes them.
  public static MealDetailViewModel newInstance(MealRepository repository,
      AccessResourceUseCase resource, CreateAfterMealChartDataUseCase chartDataCreator,
      GetUserNicknameUseCase getUserNicknameUseCase,
      GetGlucoseTargetRangeUseCase getGlucoseTargetRangeUseCase, SavedStateHandle savedStateHandle) {
    return new MealDetailViewModel(repository, resource, chartDataCreator, getUserNicknameUseCase, getGlucoseTargetRangeUseCase, savedStateHandle);
  }
}
