/*
 * Builds SleepViewModel instances for dependency injection. The constructor or create stores three
 * providers: the saved state handle, the resource access use case and the report repository. get
 * resolves each provider and forwards the values to newInstance, which calls the SleepViewModel
 * constructor. Because nothing is cached, every get call returns a new view model.
 */
package com.meldano.feature.report.presentation.detail.analysis.sleep;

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
public final class SleepViewModel_Factory implements Factory<SleepViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<ReportRepository> reportRepositoryProvider;

  public SleepViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<ReportRepository> reportRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.resourceProvider = resourceProvider;
    this.reportRepositoryProvider = reportRepositoryProvider;
  }

  /**
   * Calls the three providers once per invocation, and a provider that throws aborts creation
   * before the constructor runs.
   */
  @Override
  public SleepViewModel get() {
    return newInstance(savedStateHandleProvider.get(), resourceProvider.get(), reportRepositoryProvider.get());
  }

  public static SleepViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<ReportRepository> reportRepositoryProvider) {
    return new SleepViewModel_Factory(savedStateHandleProvider, resourceProvider, reportRepositoryProvider);
  }

  /**
   * Passes the arguments unchanged in constructor order: saved state handle, resource use case,
   * then report repository.
   */
  public static SleepViewModel newInstance(SavedStateHandle savedStateHandle,
      AccessResourceUseCase resource, ReportRepository reportRepository) {
    return new SleepViewModel(savedStateHandle, resource, reportRepository);
  }
}
