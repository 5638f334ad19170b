/*
 * Builds an ExerciseDetailViewModel for Dagger from four dependencies, each held as a Provider.
 * The constructor or the static create method only stores the providers. Each get call then pulls
 * one value from every provider and hands them to newInstance, which calls the view model
 * constructor. The factory keeps no instance, so every get returns a new view model. Whether the
 * dependencies themselves are shared depends on the providers passed in.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.ExerciseRepository;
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
public final class ExerciseDetailViewModel_Factory implements Factory<ExerciseDetailViewModel> {
  /**
   * Providers are stored instead of resolved values, so no dependency is looked up until get runs.
   */
  private final Provider<ExerciseRepository> repositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ExerciseDetailViewModel_Factory(Provider<ExerciseRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
    this.getGlucoseTargetRangeUseCaseProvider = getGlucoseTargetRangeUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ExerciseDetailViewModel get() {
    // Java evaluates the arguments left to right, so if one provider throws, the later ones are
    // never called and no view model is built.
    return newInstance(repositoryProvider.get(), resourceProvider.get(), getGlucoseTargetRangeUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static ExerciseDetailViewModel_Factory create(
      Provider<ExerciseRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ExerciseDetailViewModel_Factory(repositoryProvider, resourceProvider, getGlucoseTargetRangeUseCaseProvider, savedStateHandleProvider);
  }

  /**
   * Takes values that are already resolved, which lets a caller build the view model directly
   * without going through the providers.
   */
  public static ExerciseDetailViewModel newInstance(ExerciseRepository repository,
      AccessResourceUseCase resource, GetGlucoseTargetRangeUseCase getGlucoseTargetRangeUseCase,
      SavedStateHandle savedStateHandle) {
    return new ExerciseDetailViewModel(repository, resource, getGlucoseTargetRangeUseCase, savedStateHandle);
  }
}
