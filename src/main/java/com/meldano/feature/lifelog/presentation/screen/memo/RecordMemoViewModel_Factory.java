/*
 * Builds RecordMemoViewModel instances for dependency injection from seven dependencies: memo,
 * speech and vision repositories, a resource use case, a user-created-at use case, an image
 * uploader and the saved state handle. The constructor stores one provider for each dependency.
 * get() resolves all seven and forwards them to newInstance, which calls the view model's
 * constructor directly. create is a static alias for the constructor.
 */
package com.meldano.feature.lifelog.presentation.screen.memo;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.MemoRepository;
import com.meldano.feature.lifelog.data.repository.SpeechRepository;
import com.meldano.feature.lifelog.data.repository.VisionRepository;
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
public final class RecordMemoViewModel_Factory implements Factory<RecordMemoViewModel> {
  /**
   * Providers are stored instead of values, so no dependency is resolved until get() runs.
   */
  private final Provider<MemoRepository> repositoryProvider;

  private final Provider<SpeechRepository> speechRepositoryProvider;

  private final Provider<VisionRepository> visionRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider;

  /**
   * The uploader is requested as the concrete ImageUploaderImpl type, so a binding must exist for
   * that class itself.
   */
  private final Provider<ImageUploaderImpl> imageUploaderImplProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public RecordMemoViewModel_Factory(Provider<MemoRepository> repositoryProvider,
      Provider<SpeechRepository> speechRepositoryProvider,
      Provider<VisionRepository> visionRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider,
      Provider<ImageUploaderImpl> imageUploaderImplProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.speechRepositoryProvider = speechRepositoryProvider;
    this.visionRepositoryProvider = visionRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.userCreatedAtUseCaseProvider = userCreatedAtUseCaseProvider;
    this.imageUploaderImplProvider = imageUploaderImplProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public RecordMemoViewModel get() {
    // Each get() call queries all seven providers once, in parameter order from repository to
    // saved state, and builds a new RecordMemoViewModel. Whether the dependencies themselves are
    // new or shared depends on each provider's scoping.
    return newInstance(repositoryProvider.get(), speechRepositoryProvider.get(), visionRepositoryProvider.get(), resourceProvider.get(), userCreatedAtUseCaseProvider.get(), imageUploaderImplProvider.get(), savedStateHandleProvider.get());
  }

  public static RecordMemoViewModel_Factory create(Provider<MemoRepository> repositoryProvider,
      Provider<SpeechRepository> speechRepositoryProvider,
      Provider<VisionRepository> visionRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider,
      Provider<ImageUploaderImpl> imageUploaderImplProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new RecordMemoViewModel_Factory(repositoryProvider, speechRepositoryProvider, visionRepositoryProvider, resourceProvider, userCreatedAtUseCaseProvider, imageUploaderImplProvider, savedStateHandleProvider);
  }

  /**
   * Constructs the view model directly from seven ready dependencies, without wrapping them in
   * providers.
   */
  public static RecordMemoViewModel newInstance(MemoRepository repository,
      SpeechRepository speechRepository, VisionRepository visionRepository,
      AccessResourceUseCase resource, GetUserCreatedAtUseCase userCreatedAtUseCase,
      ImageUploaderImpl imageUploaderImpl, SavedStateHandle savedStateHandle) {
    return new RecordMemoViewModel(repository, speechRepository, visionRepository, resource, userCreatedAtUseCase, imageUploaderImpl, savedStateHandle);
  }
}
