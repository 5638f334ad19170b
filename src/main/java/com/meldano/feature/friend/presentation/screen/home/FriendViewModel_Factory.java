/*
 * Builds FriendViewModel instances from three providers, one for each constructor dependency.
 * create wraps the providers once. Each get call then resolves all three and hands them to
 * newInstance, which invokes the constructor directly. Nothing is cached in this class, so every
 * get call returns a separate view model.
 */
package com.meldano.feature.friend.presentation.screen.home;

import com.meldano.feature.friend.data.repository.FriendRepository;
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
public final class FriendViewModel_Factory implements Factory<FriendViewModel> {
  private final Provider<FriendRepository> friendRepositoryProvider;

  private final Provider<InvitationRepository> invitationRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  // Only stores the providers; nothing is resolved until get is called.
  public FriendViewModel_Factory(Provider<FriendRepository> friendRepositoryProvider,
      Provider<InvitationRepository> invitationRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    this.friendRepositoryProvider = friendRepositoryProvider;
    this.invitationRepositoryProvider = invitationRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public FriendViewModel get() {
    // Arguments go to newInstance in the constructor's parameter order, so this call must be kept
    // in step with FriendViewModel's constructor.
    return newInstance(friendRepositoryProvider.get(), invitationRepositoryProvider.get(), resourceProvider.get());
  }

  public static FriendViewModel_Factory create(
      Provider<FriendRepository> friendRepositoryProvider,
      Provider<InvitationRepository> invitationRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    return new FriendViewModel_Factory(friendRepositoryProvider, invitationRepositoryProvider, resourceProvider);
  }

  // Creates the view model from dependencies the caller already holds, skipping providers
  // entirely.
  public static FriendViewModel newInstance(FriendRepository friendRepository,
      InvitationRepository invitationRepository, AccessResourceUseCase resource) {
    return new FriendViewModel(friendRepository, invitationRepository, resource);
  }
}
