/*
 * Builds RecordWeightViewModel objects for Dagger from seven providers: the weight, user and
 * speech repositories, the user-created-at and resource-access use cases, a SavedStateHandle and
 * an ImageUploaderImpl. The providers are kept from the constructor or from static create. Every
 * get pulls one value from each and hands them to newInstance, which calls the view model
 * constructor in the same order. Since that order has to match the constructor, changing the
 * constructor means updating the fields, both signatures and both calls here at once.
 */
package com.meldano.feature.lifelog.presentation.screen.weight;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.SpeechRepository;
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
public final class RecordWeightViewModel_Factory implements Factory<RecordWeightViewModel> {
  private final Provider<WeightRepository> weightRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SpeechRepository> speechRepositoryProvider;

  private final Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  /**
   * Hilt provides the SavedStateHandle within the view model component, so each view model
   * receives the handle for its own saved state.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Declared as the concrete ImageUploaderImpl, so the graph must bind that class itself, not only
   * an interface it implements.
   */
  private final Provider<ImageUploaderImpl> imageUploaderImplProvider;

  public RecordWeightViewModel_Factory(Provider<WeightRepository> weightRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SpeechRepository> speechRepositoryProvider,
      Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ImageUploaderImpl> imageUploaderImplProvider) {
    this.weightRepositoryProvider = weightRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.speechRepositoryProvider = speechRepositoryProvider;
    this.userCreatedAtUseCaseProvider = userCreatedAtUseCaseProvider;
    this.resourceProvider = resourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.imageUploaderImplProvider = imageUploaderImplProvider;
  }

  /**
   * Java runs the seven provider calls left to right before the constructor, and each call
   * produces a new view model.
   */
  @Override
  public RecordWeightViewModel get() {
    return newInstance(weightRepositoryProvider.get(), userRepositoryProvider.get(), speechRepositoryProvider.get(), userCreatedAtUseCaseProvider.get(), resourceProvider.get(), savedStateHandleProvider.get(), imageUploaderImplProvider.get());
  }

  /**
   * Static equivalent of the constructor; nothing is cached, so each call gives a separate
   * factory.
   */
  public static RecordWeightViewModel_Factory create(
      Provider<WeightRepository> weightRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SpeechRepository> speechRepositoryProvider,
      Provider<GetUserCreatedAtUseCase> userCreatedAtUseCaseProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ImageUploaderImpl> imageUploaderImplProvider) {
    return new RecordWeightViewModel_Factory(weightRepositoryProvider, userRepositoryProvider, speechRepositoryProvider, userCreatedAtUseCaseProvider, resourceProvider, savedStateHandleProvider, imageUploaderImplProvider);
  }

  /**
   * For callers that already have all seven dependencies and want the view model without going
   * through providers.
   */
  public static RecordWeightViewModel newInstance(WeightRepository weightRepository,
      UserRepository userRepository, SpeechRepository speechRepository,
      GetUserCreatedAtUseCase userCreatedAtUseCase, AccessResourceUseCase resource,
      SavedStateHandle savedStateHandle, ImageUploaderImpl imageUploaderImpl) {
    return new RecordWeightViewModel(weightRepository, userRepository, speechRepository, userCreatedAtUseCase, resource, savedStateHandle, imageUploaderImpl);
  }
}
