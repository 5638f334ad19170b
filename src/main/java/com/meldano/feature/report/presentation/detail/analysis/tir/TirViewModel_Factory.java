/*
 * Builds TirViewModel instances from three providers, for a SavedStateHandle, an
 * AccessResourceUseCase and a ReportRepository. The constructor only stores the providers. Nothing
 * is resolved until get(), which asks each provider in turn and passes the results to the static
 * newInstance. ScopeMetadata records no scope, so nothing is cached here and every get() call
 * yields a new TirViewModel.
 */
package com.meldano.feature.report.presentation.detail.analysis.tir;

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
public final class TirViewModel_Factory implements Factory<TirViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<ReportRepository> repositoryProvider;

  public TirViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<ReportRepository> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.resourceProvider = resourceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TirViewModel get() {
    // Dependencies are fetched at call time, not when the factory is built, so the providers may
    // exist before their targets can be created.
    return newInstance(savedStateHandleProvider.get(), resourceProvider.get(), repositoryProvider.get());
  }

  public static TirViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<ReportRepository> repositoryProvider) {
    return new TirViewModel_Factory(savedStateHandleProvider, resourceProvider, repositoryProvider);
  }

  /**
   * Static, so code that already holds resolved values can build the view model without a factory;
   * the argument order mirrors the TirViewModel constructor.
   */
  public static TirViewModel newInstance(SavedStateHandle savedStateHandle,
      AccessResourceUseCase resource, ReportRepository repository) {
    return new TirViewModel(savedStateHandle, resource, repository);
  }
}
