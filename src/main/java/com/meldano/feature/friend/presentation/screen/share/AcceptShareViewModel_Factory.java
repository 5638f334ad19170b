/*
 * Builds AcceptShareViewModel instances from three providers matching the constructor's
 * dependencies. create wraps the providers once. Each get call resolves all three and passes them
 * to newInstance, which calls the constructor directly. Nothing is cached, so repeated get calls
 * return distinct view models.
 */
package com.meldano.feature.friend.presentation.screen.share;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.friend.data.repository.InvitationRepository;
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
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AcceptShareViewModel_Factory implements Factory<AcceptShareViewModel> {
  private final Provider<InvitationRepository> repositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  // Stores the providers without resolving them; resolution happens per get call.
  public AcceptShareViewModel_Factory(Provider<InvitationRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourceProvider = resourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AcceptShareViewModel get() {
    // Arguments follow the constructor's parameter order positionally, so this call must change in
    // step with AcceptShareViewModel's constructor.
    return newInstance(repositoryProvider.get(), resourceProvider.get(), savedStateHandleProvider.get());
  }

  public static AcceptShareViewModel_Factory create(
      Provider<InvitationRepository> repositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AcceptShareViewModel_Factory(repositoryProvider, resourceProvider, savedStateHandleProvider);
  }

  // Constructs the view model directly from concrete dependencies, without any providers.
  public static AcceptShareViewModel newInstance(InvitationRepository repository,
      AccessResourceUseCase resource, SavedStateHandle savedStateHandle) {
    return new AcceptShareViewModel(repository, resource, savedStateHandle);
  }
}
