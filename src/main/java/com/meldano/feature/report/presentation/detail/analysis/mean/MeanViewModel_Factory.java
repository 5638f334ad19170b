/*
 * Builds MeanViewModel instances for dependency injection. Three Provider fields, set through the
 * constructor or create, supply the saved state handle, the resource access use case and the
 * report repository. get pulls one value from each provider and passes them to newInstance, which
 * calls the constructor. Nothing is cached, so each get yields a new view model.
 */
package com.meldano.feature.report.presentation.detail.analysis.mean;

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
public final class MeanViewModel_Factory implements Factory<MeanViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<ReportRepository> repositoryProvider;

  public MeanViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<ReportRepository> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.resourceProvider = resourceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call invokes every provider once, in the order the constructor expects.
   */
  @Override
  public MeanViewModel get() {
    return newInstance(savedStateHandleProvider.get(), resourceProvider.get(), repositoryProvider.get());
  }

  public static MeanViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<ReportRepository> repositoryProvider) {
    return new MeanViewModel_Factory(savedStateHandleProvider, resourceProvider, repositoryProvider);
  }

  /**
   * Unlike MealAnalysisViewModel, the resource use case comes before the repository here, which
   * matches the MeanViewModel constructor.
   */
  public static MeanViewModel newInstance(SavedStateHandle savedStateHandle,
      AccessResourceUseCase resource, ReportRepository repository) {
    return new MeanViewModel(savedStateHandle, resource, repository);
  }
}
