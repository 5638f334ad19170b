/*
 * Builds a SleepDetailViewModel from four providers, one per constructor argument. get reads each
 * provider once and hands the values to newInstance, which runs the constructor. create wraps a
 * set of providers in a new factory, and newInstance lets a caller build the view model from
 * values it already holds.
 */
package com.meldano.feature.lifelog.presentation.screen.sleep;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.SleepRepository;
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "deprecation"
})
public final class SleepDetailViewModel_Factory implements Factory<SleepDetailViewModel> {
  // Final provider fields, assigned once in the constructor and read by get in the constructor's
  // parameter order. Adding a view model dependency means adding a field, a constructor and create
  // parameter, and a newInstance argument together.
  private final Provider<SleepRepository> repositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SleepDetailViewModel_Factory(Provider<SleepRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
    this.getGlucoseTargetRangeUseCaseProvider = getGlucoseTargetRangeUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SleepDetailViewModel get() {
    // Returns a new SleepDetailViewModel on every call; the four values come from the providers at
    // call time.
    return newInstance(repositoryProvider.get(), resourceProvider.get(), getGlucoseTargetRangeUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static SleepDetailViewModel_Factory create(
      Provider<SleepRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SleepDetailViewModel_Factory(repositoryProvider, resourceProvider, getGlucoseTargetRangeUseCaseProvider, savedStateHandleProvider);
  }

  // The argument order must match the SleepDetailViewModel constructor exactly, since values are
  // passed through by position.
  public static SleepDetailViewModel newInstance(SleepRepository repository,
      AccessResourceUseCase resource,
      GetGlucoseTargetRangeUseCase getGlucoseTargetRangeUseCase,
      SavedStateHandle savedStateHandle) {
    return new SleepDetailViewModel(repository, resource, getGlucoseTargetRangeUseCase, savedStateHandle);
  }
}
