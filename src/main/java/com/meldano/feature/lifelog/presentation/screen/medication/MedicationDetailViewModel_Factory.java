/*
 * Builds MedicationDetailViewModel instances for Dagger from four providers. The constructor only
 * stores the providers, and nothing is resolved until get is called. Each get call then asks every
 * provider for a value and passes the four values to the view model's constructor. Whether those
 * values are fresh or shared depends on how the providers are scoped, not on this class. The
 * static create and newInstance give the same two steps separately: create wraps providers into a
 * factory, and newInstance builds a view model from values that already exist.
 */
package com.meldano.feature.lifelog.presentation.screen.medication;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.MedicationRepository;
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
public final class MedicationDetailViewModel_Factory implements Factory<MedicationDetailViewModel> {
  /**
   * The providers are held rather than their values, so a dependency is looked up again on every
   * get and is never cached here.
   */
  private final Provider<MedicationRepository> repositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public MedicationDetailViewModel_Factory(Provider<MedicationRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
    this.getGlucoseTargetRangeUseCaseProvider = getGlucoseTargetRangeUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MedicationDetailViewModel get() {
    // The arguments must follow the constructor's parameter order. The four types all differ, so
    // swapping two of them fails to compile instead of wiring the wrong object.
    return newInstance(repositoryProvider.get(), resourceProvider.get(), getGlucoseTargetRangeUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Gives the same result as calling the constructor, and adds no caching or checks.
   */
  public static MedicationDetailViewModel_Factory create(
      Provider<MedicationRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MedicationDetailViewModel_Factory(repositoryProvider, resourceProvider, getGlucoseTargetRangeUseCaseProvider, savedStateHandleProvider);
  }

  /**
   * Skips the providers entirely, so the caller is responsible for the lifecycle of the four
   * objects it passes in.
   */
  public static MedicationDetailViewModel newInstance(MedicationRepository repository,
      AccessResourceUseCase resource, GetGlucoseTargetRangeUseCase getGlucoseTargetRangeUseCase,
      SavedStateHandle savedStateHandle) {
    return new MedicationDetailViewModel(repository, resource, getGlucoseTargetRangeUseCase, savedStateHandle);
  }
}
