/*
 * Builds a RecordSleepViewModel from six providers, one per constructor argument. Each call to get
 * asks every provider for a value and passes the six values to newInstance, which calls the
 * constructor. The static create method wraps a set of providers in a new factory. newInstance
 * lets a caller build the view model from values it already holds. The factory keeps no state
 * beyond its final provider fields, so get can be called any number of times.
 */
package com.meldano.feature.lifelog.presentation.screen.sleep;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.SleepRepository;
import com.meldano.feature.lifelog.data.repository.SpeechRepository;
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "deprecation"
})
public final class RecordSleepViewModel_Factory implements Factory<RecordSleepViewModel> {
  // One provider per constructor parameter. The fields follow the constructor's parameter order,
  // and each is final and set once in the factory constructor.
  private final Provider<SleepRepository> repositoryProvider;

  private final Provider<SpeechRepository> speechRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ImageUploaderImpl> imageUploaderImplProvider;

  public RecordSleepViewModel_Factory(Provider<SleepRepository> repositoryProvider,
      Provider<SpeechRepository> speechRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ImageUploaderImpl> imageUploaderImplProvider) {
    this.repositoryProvider = repositoryProvider;
    this.speechRepositoryProvider = speechRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.userCreatedAtUseCaseProvider = userCreatedAtUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.imageUploaderImplProvider = imageUploaderImplProvider;
  }

  @Override
  public RecordSleepViewModel get() {
    // Each call yields a new view model, since newInstance runs the constructor every time. The
    // providers are read in the constructor's parameter order, and their own bindings decide
    // whether they return shared or fresh dependencies.
    return newInstance(repositoryProvider.get(), speechRepositoryProvider.get(), resourceProvider.get(), userCreatedAtUseCaseProvider.get(), savedStateHandleProvider.get(), imageUploaderImplProvider.get());
  }

  // Static entry point that only wraps the given providers; no provider is read until get runs.
  public static RecordSleepViewModel_Factory create(
      Provider<SleepRepository> repositoryProvider,
      Provider<SpeechRepository> speechRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ImageUploaderImpl> imageUploaderImplProvider) {
    return new RecordSleepViewModel_Factory(repositoryProvider, speechRepositoryProvider, resourceProvider, userCreatedAtUseCaseProvider, savedStateHandleProvider, imageUploaderImplProvider);
  }

  // A plain constructor call with no checks, so each argument, null included, goes straight to
  // RecordSleepViewModel.
  public static RecordSleepViewModel newInstance(SleepRepository repository,
      SpeechRepository speechRepository, AccessResourceUseCase resource,
      GetUserCreatedAtUseCase userCreatedAtUseCase, SavedStateHandle savedStateHandle,
      ImageUploaderImpl imageUploaderImpl) {
    return new RecordSleepViewModel(repository, speechRepository, resource, userCreatedAtUseCase, savedStateHandle, imageUploaderImpl);
  }
}
