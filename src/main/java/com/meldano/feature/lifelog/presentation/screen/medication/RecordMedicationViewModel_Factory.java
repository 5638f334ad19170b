/*
 * Builds RecordMedicationViewModel instances for Dagger from seven providers. These cover the
 * medication, speech and favorite repositories, a resource use case, a user-created-at use case,
 * the SavedStateHandle and an image uploader. The constructor only stores the providers. Each get
 * call resolves all seven at that moment and hands them to newInstance, which calls the view
 * model's constructor. create wraps providers into a factory. newInstance can also be called
 * directly with ready-made values, bypassing the providers.
 */
package com.meldano.feature.lifelog.presentation.screen.medication;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.FavoriteRepository;
import com.meldano.feature.lifelog.data.repository.MedicationRepository;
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
public final class RecordMedicationViewModel_Factory implements Factory<RecordMedicationViewModel> {
  /**
   * The providers are held rather than their values, so every get performs a fresh lookup of each
   * dependency and nothing is cached in this factory.
   */
  private final Provider<MedicationRepository> repositoryProvider;

  private final Provider<SpeechRepository> speechRepositoryProvider;

  private final Provider<FavoriteRepository> favoriteRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The provider is typed on the concrete ImageUploaderImpl class, so the graph must supply that
   * class itself; a binding only for some interface it implements would not satisfy this.
   */
  private final Provider<ImageUploaderImpl> imageUploaderImplProvider;

  public RecordMedicationViewModel_Factory(Provider<MedicationRepository> repositoryProvider,
      Provider<SpeechRepository> speechRepositoryProvider,
      Provider<FavoriteRepository> favoriteRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ImageUploaderImpl> imageUploaderImplProvider) {
    this.repositoryProvider = repositoryProvider;
    this.speechRepositoryProvider = speechRepositoryProvider;
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.userCreatedAtUseCaseProvider = userCreatedAtUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.imageUploaderImplProvider = imageUploaderImplProvider;
  }

  @Override
  public RecordMedicationViewModel get() {
    // All seven providers are read each time, in constructor-parameter order. The seven types are
    // distinct, so reordering the arguments fails to compile instead of wiring the wrong
    // dependency.
    return newInstance(repositoryProvider.get(), speechRepositoryProvider.get(), favoriteRepositoryProvider.get(), resourceProvider.get(), userCreatedAtUseCaseProvider.get(), savedStateHandleProvider.get(), imageUploaderImplProvider.get());
  }

  /**
   * Equivalent to the public constructor and adds no caching or validation.
   */
  public static RecordMedicationViewModel_Factory create(
      Provider<MedicationRepository> repositoryProvider,
      Provider<SpeechRepository> speechRepositoryProvider,
      Provider<FavoriteRepository> favoriteRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ImageUploaderImpl> imageUploaderImplProvider) {
    return new RecordMedicationViewModel_Factory(repositoryProvider, speechRepositoryProvider, favoriteRepositoryProvider, resourceProvider, userCreatedAtUseCaseProvider, savedStateHandleProvider, imageUploaderImplProvider);
  }

  /**
   * Takes resolved values instead of providers, so the caller owns the lifecycle of these objects.
   */
  public static RecordMedicationViewModel newInstance(MedicationRepository repository,
      SpeechRepository speechRepository, FavoriteRepository favoriteRepository,
      AccessResourceUseCase resource, GetUserCreatedAtUseCase userCreatedAtUseCase,
      SavedStateHandle savedStateHandle, ImageUploaderImpl imageUploaderImpl) {
    return new RecordMedicationViewModel(repository, speechRepository, favoriteRepository, resource, userCreatedAtUseCase, savedStateHandle, imageUploaderImpl);
  }
}
