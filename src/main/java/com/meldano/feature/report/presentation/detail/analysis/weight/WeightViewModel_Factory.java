/*
 * Builds WeightViewModel instances from three providers, for a SavedStateHandle, an
 * AccessResourceUseCase and a ReportRepository. The constructor only keeps the providers. Each
 * get() call resolves them in order and passes the values to the static newInstance. ScopeMetadata
 * records no scope, so the factory caches nothing and returns a new WeightViewModel on every call.
 */
package com.meldano.feature.report.presentation.detail.analysis.weight;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.report.data.ReportRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WeightViewModel_Factory implements Factory<WeightViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<ReportRepository> reportRepositoryProvider;

  public WeightViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<ReportRepository> reportRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.resourceProvider = resourceProvider;
    this.reportRepositoryProvider = reportRepositoryProvider;
  }

  @Override
  public WeightViewModel get() {
    // Providers are asked only here, so building the factory never forces its dependencies to be
    // created early.
    return newInstance(savedStateHandleProvider.get(), resourceProvider.get(), reportRepositoryProvider.get());
  }

  public static WeightViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<ReportRepository> reportRepositoryProvider) {
    return new WeightViewModel_Factory(savedStateHandleProvider, resourceProvider, reportRepositoryProvider);
  }

  /**
   * Static, so callers with already-resolved values can construct directly; the parameter order
   * follows the WeightViewModel constructor.
   */
  public static WeightViewModel newInstance(SavedStateHandle savedStateHandle,
      AccessResourceUseCase resource, ReportRepository reportRepository) {
    return new WeightViewModel(savedStateHandle, resource, reportRepository);
  }
}
