/*
 * Creates RecordInsulinViewModel instances for dependency injection from six providers, one for
 * each constructor dependency. Nothing is resolved until get() is called. get() then resolves
 * every provider and passes the values to newInstance in constructor order. create() and the
 * public constructor only store the providers, and each get() call constructs a new view model.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.InsulinRepository;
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
public final class RecordInsulinViewModel_Factory implements Factory<RecordInsulinViewModel> {
  private final Provider<InsulinRepository> repositoryProvider;

  private final Provider<SpeechRepository> speechRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The provider is typed to the concrete ImageUploaderImpl class, so the dependency graph must be
   * able to supply that exact type.
   */
  private final Provider<ImageUploaderImpl> imageUploaderImplProvider;

  public RecordInsulinViewModel_Factory(Provider<InsulinRepository> repositoryProvider,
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
  public RecordInsulinViewModel get() {
    // The arguments are evaluated left to right. If any of the six providers throws, the exception
    // leaves get() before the view model constructor runs.
    return newInstance(repositoryProvider.get(), speechRepositoryProvider.get(), resourceProvider.get(), userCreatedAtUseCaseProvider.get(), savedStateHandleProvider.get(), imageUploaderImplProvider.get());
  }

  public static RecordInsulinViewModel_Factory create(Provider<InsulinRepository> repositoryProvider,
      Provider<SpeechRepository> speechRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ImageUploaderImpl> imageUploaderImplProvider) {
    return new RecordInsulinViewModel_Factory(repositoryProvider, speechRepositoryProvider, resourceProvider, userCreatedAtUseCaseProvider, savedStateHandleProvider, imageUploaderImplProvider);
  }

  /**
   * Static, so a caller that already holds all six dependencies can build the view model without
   * providers. The parameter order must match the RecordInsulinViewModel constructor.
   */
  public static RecordInsulinViewModel newInstance(InsulinRepository repository,
      SpeechRepository speechRepository, AccessResourceUseCase resource,
      GetUserCreatedAtUseCase userCreatedAtUseCase, SavedStateHandle savedStateHandle,
      ImageUploaderImpl imageUploaderImpl) {
    return new RecordInsulinViewModel(repository, speechRepository, resource, userCreatedAtUseCase, savedStateHandle, imageUploaderImpl);
  }
}
