/*
 * Builds CvViewModel instances for dependency injection: the injector passes three providers to
 * create, and each get() pulls one value from every provider and hands them to newInstance, which
 * calls the constructor. Only the providers are kept, so every get() resolves the saved state
 * handle, resource use case and repository at call time and returns a new view model.
 */
package com.meldano.feature.report.presentation.detail.analysis.cv;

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
public final class CvViewModel_Factory implements Factory<CvViewModel> {
  /**
   * Kept as a provider rather than a value so each get() resolves it when the view model is built;
   * the two fields below follow the same rule.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<ReportRepository> repositoryProvider;

  public CvViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<ReportRepository> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.resourceProvider = resourceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CvViewModel get() {
    // The argument order must match newInstance and the constructor: saved state handle, resource,
    // repository.
    return newInstance(savedStateHandleProvider.get(), resourceProvider.get(), repositoryProvider.get());
  }

  public static CvViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<ReportRepository> repositoryProvider) {
    return new CvViewModel_Factory(savedStateHandleProvider, resourceProvider, repositoryProvider);
  }

  public static CvViewModel newInstance(SavedStateHandle savedStateHandle,
      AccessResourceUseCase resource, ReportRepository repository) {
    return new CvViewModel(savedStateHandle, resource, repository);
  }
}
