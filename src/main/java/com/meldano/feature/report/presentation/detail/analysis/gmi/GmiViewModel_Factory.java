/*
 * Builds GmiViewModel instances for dependency injection: create wraps three providers, and each
 * get() takes one value from every provider and passes them to newInstance, which calls the
 * constructor. Because only providers are held, the saved state handle, resource use case and
 * repository are resolved again for every view model built.
 */
package com.meldano.feature.report.presentation.detail.analysis.gmi;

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
public final class GmiViewModel_Factory implements Factory<GmiViewModel> {
  /**
   * Held as a provider rather than a value so each get() resolves it at build time; the two fields
   * below work the same way.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<ReportRepository> repositoryProvider;

  public GmiViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<ReportRepository> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.resourceProvider = resourceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GmiViewModel get() {
    // The argument order must match newInstance and the constructor: saved state handle, resource,
    // repository.
    return newInstance(savedStateHandleProvider.get(), resourceProvider.get(), repositoryProvider.get());
  }

  public static GmiViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<ReportRepository> repositoryProvider) {
    return new GmiViewModel_Factory(savedStateHandleProvider, resourceProvider, repositoryProvider);
  }

  public static GmiViewModel newInstance(SavedStateHandle savedStateHandle,
      AccessResourceUseCase resource, ReportRepository repository) {
    return new GmiViewModel(savedStateHandle, resource, repository);
  }
}
