/*
 * Builds MealAnalysisViewModel instances for dependency injection. Four Provider fields, set once
 * through the constructor or the static create method, each yield one constructor argument. get
 * asks every provider for a value and passes the four values to newInstance, which calls the view
 * model constructor. Nothing is cached here, so each get call produces a new view model.
 */
package com.meldano.feature.report.presentation.detail.analysis.meal;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.report.data.ReportRepository;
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
public final class MealAnalysisViewModel_Factory implements Factory<MealAnalysisViewModel> {
  /**
   * Supplies the saved state handle that goes first to the constructor; whether each get returns
   * the same handle depends on the provider.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ReportRepository> reportRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<FormatTimeUseCase> formatterProvider;

  public MealAnalysisViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ReportRepository> reportRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<FormatTimeUseCase> formatterProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.reportRepositoryProvider = reportRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.formatterProvider = formatterProvider;
  }

  /**
   * Each call invokes every provider once, in constructor order, so a provider that throws stops
   * creation before the view model exists.
   */
  @Override
  public MealAnalysisViewModel get() {
    return newInstance(savedStateHandleProvider.get(), reportRepositoryProvider.get(), resourceProvider.get(), formatterProvider.get());
  }

  public static MealAnalysisViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ReportRepository> reportRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<FormatTimeUseCase> formatterProvider) {
    return new MealAnalysisViewModel_Factory(savedStateHandleProvider, reportRepositoryProvider, resourceProvider, formatterProvider);
  }

  /**
   * The argument order must match the MealAnalysisViewModel constructor: saved state handle,
   * report repository, resource use case, then time formatter.
   */
  public static MealAnalysisViewModel newInstance(SavedStateHandle savedStateHandle,
      ReportRepository reportRepository, AccessResourceUseCase resource,
      FormatTimeUseCase formatter) {
    return new MealAnalysisViewModel(savedStateHandle, reportRepository, resource, formatter);
  }
}
