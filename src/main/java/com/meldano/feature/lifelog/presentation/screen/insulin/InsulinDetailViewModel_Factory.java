/*
 * Creates InsulinDetailViewModel instances for dependency injection. It keeps one Provider for
 * each constructor dependency and resolves none of them until get() is called. get() then asks
 * each provider for a value and passes the results to newInstance in constructor order. create()
 * and the public constructor only store the four providers, so building the factory resolves
 * nothing, and each get() call constructs a new view model.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.InsulinRepository;
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase;
import com.meldano.global.domain.usecase.AccessResourceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InsulinDetailViewModel_Factory implements Factory<InsulinDetailViewModel> {
  /**
   * Providers are stored instead of values so that resolution waits for each get() call; whether a
   * provider returns a shared or a new object depends on its own binding.
   */
  private final Provider<InsulinRepository> repositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<GetGlucoseTargetRangeUseCase> glucoseTargetRangeUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public InsulinDetailViewModel_Factory(Provider<InsulinRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetGlucoseTargetRangeUseCase> glucoseTargetRangeUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
    this.glucoseTargetRangeUseCaseProvider = glucoseTargetRangeUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public InsulinDetailViewModel get() {
    // Java evaluates the arguments left to right, so the repository is resolved first and the
    // SavedStateHandle last; if any provider throws, no view model is constructed.
    return newInstance(repositoryProvider.get(), resourceProvider.get(), glucoseTargetRangeUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static InsulinDetailViewModel_Factory create(
      Provider<InsulinRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetGlucoseTargetRangeUseCase> glucoseTargetRangeUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new InsulinDetailViewModel_Factory(repositoryProvider, resourceProvider, glucoseTargetRangeUseCaseProvider, savedStateHandleProvider);
  }

  /**
   * Static, so a caller that already holds the four dependencies can build the view model without
   * any providers; the parameter order mirrors the view model constructor.
   */
  public static InsulinDetailViewModel newInstance(InsulinRepository repository,
      AccessResourceUseCase resource, GetGlucoseTargetRangeUseCase glucoseTargetRangeUseCase,
      SavedStateHandle savedStateHandle) {
    return new InsulinDetailViewModel(repository, resource, glucoseTargetRangeUseCase, savedStateHandle);
  }
}
