/*
 * Builds WeightDetailViewModel objects for Dagger from four providers: the weight repository, the
 * user repository, the resource-access use case and a SavedStateHandle. The constructor or static
 * create stores the providers. Each get takes one value from every provider and passes them to
 * newInstance, which calls the view model constructor in that same order, so the order here must
 * track the constructor.
 */
package com.meldano.feature.lifelog.presentation.screen.weight;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.lifelog.data.repository.WeightRepository;
import com.meldano.global.data.repository.UserRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WeightDetailViewModel_Factory implements Factory<WeightDetailViewModel> {
  private final Provider<WeightRepository> repositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  /**
   * Hilt supplies the SavedStateHandle inside the view model component, giving each view model the
   * handle for its own saved state.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public WeightDetailViewModel_Factory(Provider<WeightRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * The four provider calls run left to right, and each call constructs a fresh view model.
   */
  @Override
  public WeightDetailViewModel get() {
    return newInstance(repositoryProvider.get(), userRepositoryProvider.get(), resourceProvider.get(), savedStateHandleProvider.get());
  }

  public static WeightDetailViewModel_Factory create(
      Provider<WeightRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new WeightDetailViewModel_Factory(repositoryProvider, userRepositoryProvider, resourceProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model directly for callers already holding the four dependencies.
   */
  public static WeightDetailViewModel newInstance(WeightRepository repository,
      UserRepository userRepository, AccessResourceUseCase resource,
      SavedStateHandle savedStateHandle) {
    return new WeightDetailViewModel(repository, userRepository, resource, savedStateHandle);
  }
}
