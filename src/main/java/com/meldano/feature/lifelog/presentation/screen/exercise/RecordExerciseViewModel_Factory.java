/*
 * Builds a RecordExerciseViewModel for Dagger from seven dependencies, each held as a Provider.
 * Creating the factory through its constructor or through create only stores the providers, and
 * nothing is resolved until get runs. get pulls one value from each provider and passes them to
 * newInstance, which calls the view model constructor. The factory holds no instance, so each get
 * returns a new view model. Whether the dependencies are shared is decided by the providers
 * supplied.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.ExerciseRepository;
import com.meldano.feature.lifelog.data.repository.SpeechRepository;
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase;
import com.meldano.global.domain.network.request.ImageUploaderImpl;
import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.global.domain.usecase.GetUserCreatedAtUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecordExerciseViewModel_Factory implements Factory<RecordExerciseViewModel> {
  /**
   * The seven fields match the parameters of the constructor, create and newInstance one to one.
   * Adding a dependency means changing all of them together.
   */
  private final Provider<ExerciseRepository> repositoryProvider;

  private final Provider<SpeechRepository> speechRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider;

  private final Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ImageUploaderImpl> imageUploaderImplProvider;

  public RecordExerciseViewModel_Factory(Provider<ExerciseRepository> repositoryProvider,
      Provider<SpeechRepository> speechRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ImageUploaderImpl> imageUploaderImplProvider) {
    this.repositoryProvider = repositoryProvider;
    this.speechRepositoryProvider = speechRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.userCreatedAtUseCaseProvider = userCreatedAtUseCaseProvider;
    this.getGlucoseTargetRangeUseCaseProvider = getGlucoseTargetRangeUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.imageUploaderImplProvider = imageUploaderImplProvider;
  }

  @Override
  public RecordExerciseViewModel get() {
    // The arguments are evaluated left to right. If a provider throws, the providers after it are
    // never asked and no view model is made.
    return newInstance(repositoryProvider.get(), speechRepositoryProvider.get(), resourceProvider.get(), userCreatedAtUseCaseProvider.get(), getGlucoseTargetRangeUseCaseProvider.get(), savedStateHandleProvider.get(), imageUploaderImplProvider.get());
  }

  /**
   * Does the same as the public constructor, forwarding the seven providers without resolving any
   * of them.
   */
  public static RecordExerciseViewModel_Factory create(
      Provider<ExerciseRepository> repositoryProvider,
      Provider<SpeechRepository> speechRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider,
      Provider<GetGlucoseTargetRangeUseCase> getGlucoseTargetRangeUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ImageUploaderImpl> imageUploaderImplProvider) {
    return new RecordExerciseViewModel_Factory(repositoryProvider, speechRepositoryProvider, resourceProvider, userCreatedAtUseCaseProvider, getGlucoseTargetRangeUseCaseProvider, savedStateHandleProvider, imageUploaderImplProvider);
  }

  /**
   * Takes resolved values instead of providers and passes them straight to the
   * RecordExerciseViewModel constructor in the same order.
   */
  public static RecordExerciseViewModel newInstance(ExerciseRepository repository,
      SpeechRepository speechRepository, AccessResourceUseCase resource,
      GetUserCreatedAtUseCase userCreatedAtUseCase,
      GetGlucoseTargetRangeUseCase getGlucoseTargetRangeUseCase, SavedStateHandle savedStateHandle,
      ImageUploaderImpl imageUploaderImpl) {
    return new RecordExerciseViewModel(repository, speechRepository, resource, userCreatedAtUseCase, getGlucoseTargetRangeUseCase, savedStateHandle, imageUploaderImpl);
  }
}
