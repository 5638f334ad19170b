/*
 * Builds MemoDetailViewModel instances for dependency injection. The constructor stores four
 * providers, and each get() call asks every provider for a value and passes the four results to
 * newInstance, which calls the view model's constructor. create is a static shortcut for the
 * constructor. newInstance lets a caller that already holds the dependencies build the view model
 * without providers.
 */
package com.meldano.feature.lifelog.presentation.screen.memo;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.MemoRepository;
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
public final class MemoDetailViewModel_Factory implements Factory<MemoDetailViewModel> {
  /**
   * Providers are held instead of resolved values, so nothing is fetched until get() runs. Whether
   * repeated calls share one dependency instance is decided by each provider's own scoping, not
   * here.
   */
  private final Provider<MemoRepository> repositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public MemoDetailViewModel_Factory(Provider<MemoRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
    this.getGlucoseTargetRangeUseCaseProvider = getGlucoseTargetRangeUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MemoDetailViewModel get() {
    // Providers are queried in constructor-parameter order, from repository to saved state. No
    // null check is made, so whatever a provider returns goes straight to the view model.
    return newInstance(repositoryProvider.get(), resourceProvider.get(), getGlucoseTargetRangeUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static MemoDetailViewModel_Factory create(
      Provider<MemoRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MemoDetailViewModel_Factory(repositoryProvider, resourceProvider, getGlucoseTargetRangeUseCaseProvider, savedStateHandleProvider);
  }

  public static MemoDetailViewModel newInstance(MemoRepository repository,
      AccessResourceUseCase resource, GetGlucoseTargetRangeUseCase getGlucoseTargetRangeUseCase,
      SavedStateHandle savedStateHandle) {
    return new MemoDetailViewModel(repository, resource, getGlucoseTargetRangeUseCase, savedStateHandle);
  }
}
