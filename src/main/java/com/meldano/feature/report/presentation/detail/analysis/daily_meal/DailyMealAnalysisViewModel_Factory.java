/*
 * Builds DailyMealAnalysisViewModel instances for dependency injection from six providers: saved
 * state, resource access, after-meal chart data creation, report repository, user creation time
 * and glucose target range. create stores the providers, and get() asks each one for a value in
 * constructor order and passes them to newInstance, which calls the constructor directly. Because
 * the providers are stored rather than their values, every get() resolves all six dependencies
 * again and returns a new view model.
 */
package com.meldano.feature.report.presentation.detail.analysis.daily_meal;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.report.data.ReportRepository;
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase;
import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.global.domain.usecase.GetUserCreatedAtUseCase;
import com.meldano.shared_feature.lifelog.domain.usecase.CreateAfterMealChartDataUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DailyMealAnalysisViewModel_Factory implements Factory<DailyMealAnalysisViewModel> {
  /**
   * Stored as a provider instead of a resolved value so each get() fetches the dependency at call
   * time; the five fields below follow the same rule.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<CreateAfterMealChartDataUseCase> afterMealChartCreatorProvider;

  private final Provider<ReportRepository> repositoryProvider;

  private final Provider<GetUserCreatedAtUseCase> getUserCreatedAtUseCaseProvider;

  private final Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider;

  /**
   * Takes the six providers in the same order as newInstance and the view model constructor. All
   * six parameter types differ, so a mismatch between this order and the constructor's would fail
   * to compile rather than wire the wrong value.
   */
  public DailyMealAnalysisViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<CreateAfterMealChartDataUseCase> afterMealChartCreatorProvider,
      Provider<ReportRepository> repositoryProvider,
      Provider<GetUserCreatedAtUseCase> getUserCreatedAtUseCaseProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.resourceProvider = resourceProvider;
    this.afterMealChartCreatorProvider = afterMealChartCreatorProvider;
    this.repositoryProvider = repositoryProvider;
    this.getUserCreatedAtUseCaseProvider = getUserCreatedAtUseCaseProvider;
    this.getGlucoseTargetRangeUseCaseProvider = getGlucoseTargetRangeUseCaseProvider;
  }

  @Override
  public DailyMealAnalysisViewModel get() {
    // Each provider's get() is called exactly once per view model, in the order listed, so
    // whatever resolving a dependency does happens once for each instance built.
    return newInstance(savedStateHandleProvider.get(), resourceProvider.get(), afterMealChartCreatorProvider.get(), repositoryProvider.get(), getUserCreatedAtUseCaseProvider.get(), getGlucoseTargetRangeUseCaseProvider.get());
  }

  public static DailyMealAnalysisViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<CreateAfterMealChartDataUseCase> afterMealChartCreatorProvider,
      Provider<ReportRepository> repositoryProvider,
      Provider<GetUserCreatedAtUseCase> getUserCreatedAtUseCaseProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider) {
    return new DailyMealAnalysisViewModel_Factory(savedStateHandleProvider, resourceProvider, afterMealChartCreatorProvider, repositoryProvider, getUserCreatedAtUseCaseProvider, getGlucoseTargetRangeUseCaseProvider);
  }

  /**
   * Static entry that builds the view model from already resolved values without going through
   * providers; get() delegates here after resolving them.
   */
  public static DailyMealAnalysisViewModel newInstance(SavedStateHandle savedStateHandle,
      AccessResourceUseCase resource, CreateAfterMealChartDataUseCase afterMealChartCreator,
      ReportRepository repository, GetUserCreatedAtUseCase getUserCreatedAtUseCase,
      GetGlucoseTargetRangeUseCase getGlucoseTargetRangeUseCase) {
    return new DailyMealAnalysisViewModel(savedStateHandle, resource, afterMealChartCreator, repository, getUserCreatedAtUseCase, getGlucoseTargetRangeUseCase);
  }
}
