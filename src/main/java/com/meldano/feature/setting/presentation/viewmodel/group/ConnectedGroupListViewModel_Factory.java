/*
 * Builds ConnectedGroupListViewModel for Dagger from a repository provider and a resource-access
 * provider. The factory keeps both providers, and get() resolves them in constructor order and
 * forwards them to newInstance. The static create() is an alternative to the public constructor.
 */
package com.meldano.feature.setting.presentation.viewmodel.group;

import com.meldano.feature.setting.data.repository.ConnectGroupRepository;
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
    "rawtypes"
})
public final class ConnectedGroupListViewModel_Factory implements Factory<ConnectedGroupListViewModel> {
  // Both providers are final and set once; a null one causes a failure only when get()
  // dereferences it.
  private final Provider<ConnectGroupRepository> connectGroupRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  public ConnectedGroupListViewModel_Factory(
      Provider<ConnectGroupRepository> connectGroupRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    this.connectGroupRepositoryProvider = connectGroupRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public ConnectedGroupListViewModel get() {
    return newInstance(connectGroupRepositoryProvider.get(), resourceProvider.get());
  }

  public static ConnectedGroupListViewModel_Factory create(
      Provider<ConnectGroupRepository> connectGroupRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    return new ConnectedGroupListViewModel_Factory(connectGroupRepositoryProvider, resourceProvider);
  }

  // Forwards its arguments unchanged. The ConnectGroupViewModel and VerifyGroupCodeViewModel
  // factories take the same two types.
  public static ConnectedGroupListViewModel newInstance(
      ConnectGroupRepository connectGroupRepository, AccessResourceUseCase resource) {
    return new ConnectedGroupListViewModel(connectGroupRepository, resource);
  }
}
