/*
 * Builds RecordInbodyViewModel objects for Dagger from seven providers: the weight, user and
 * vision repositories, the user-created-at and resource-access use cases, a SavedStateHandle and
 * an ImageUploaderImpl. The constructor or static create stores the providers. Each get draws one
 * value from every provider, and newInstance runs the view model constructor with the same
 * parameter order. Because that order must match the constructor, a changed constructor means
 * changing the fields, both factory signatures and both calls together.
 */
package com.meldano.feature.lifelog.presentation.screen.weight;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.VisionRepository;
import com.meldano.feature.lifelog.data.repository.WeightRepository;
import com.meldano.global.data.repository.UserRepository;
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
public final class RecordInbodyViewModel_Factory implements Factory<RecordInbodyViewModel> {
  private final Provider<WeightRepository> weightRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<VisionRepository> visionRepositoryProvider;

  private final Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  /**
   * Hilt supplies a SavedStateHandle inside the view model component, so each view model gets the
   * handle tied to its own saved state.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Typed to the concrete ImageUploaderImpl, so the graph needs a binding for that class itself
   * rather than for an interface it implements.
   */
  private final Provider<ImageUploaderImpl> imageUploaderImplProvider;

  public RecordInbodyViewModel_Factory(Provider<WeightRepository> weightRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VisionRepository> visionRepositoryProvider,
      Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ImageUploaderImpl> imageUploaderImplProvider) {
    this.weightRepositoryProvider = weightRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.visionRepositoryProvider = visionRepositoryProvider;
    this.userCreatedAtUseCaseProvider = userCreatedAtUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.imageUploaderImplProvider = imageUploaderImplProvider;
  }

  /**
   * The seven provider calls run left to right before construction, and every call builds a new
   * view model.
   */
  @Override
  public RecordInbodyViewModel get() {
    return newInstance(weightRepositoryProvider.get(), userRepositoryProvider.get(), visionRepositoryProvider.get(), userCreatedAtUseCaseProvider.get(), resourceProvider.get(), savedStateHandleProvider.get(), imageUploaderImplProvider.get());
  }

  /**
   * Static counterpart of the constructor with no caching; each call returns a new factory.
   */
  public static RecordInbodyViewModel_Factory create(
      Provider<WeightRepository> weightRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VisionRepository> visionRepositoryProvider,
      Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ImageUploaderImpl> imageUploaderImplProvider) {
    return new RecordInbodyViewModel_Factory(weightRepositoryProvider, userRepositoryProvider, visionRepositoryProvider, userCreatedAtUseCaseProvider, resourceProvider, savedStateHandleProvider, imageUploaderImplProvider);
  }

  /**
   * Lets callers that already hold all seven dependencies build the view model without providers.
   */
  public static RecordInbodyViewModel newInstance(WeightRepository weightRepository,
      UserRepository userRepository, VisionRepository visionRepository,
      GetUserCreatedAtUseCase userCreatedAtUseCase, AccessResourceUseCase resource,
      SavedStateHandle savedStateHandle, ImageUploaderImpl imageUploaderImpl) {
    return new RecordInbodyViewModel(weightRepository, userRepository, visionRepository, userCreatedAtUseCase, resource, savedStateHandle, imageUploaderImpl);
  }
}
