/*
 * Creates ConnectGroupViewModel from a ConnectGroupRepository and an AccessResourceUseCase, each
 * held behind a provider. get() resolves both and passes them to newInstance, which calls the
 * constructor. create() builds the factory from the same two providers.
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
public final class ConnectGroupViewModel_Factory implements Factory<ConnectGroupViewModel> {
  // Stored without checks and never reassigned; resolved afresh at each get().
  private final Provider<ConnectGroupRepository> connectGroupRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  public ConnectGroupViewModel_Factory(
      Provider<ConnectGroupRepository> connectGroupRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    this.connectGroupRepositoryProvider = connectGroupRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public ConnectGroupViewModel get() {
    return newInstance(connectGroupRepositoryProvider.get(), resourceProvider.get());
  }

  public static ConnectGroupViewModel_Factory create(
      Provider<ConnectGroupRepository> connectGroupRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    return new ConnectGroupViewModel_Factory(connectGroupRepositoryProvider, resourceProvider);
  }

  // The direct construction path used by get(); update it together with the view model
  // constructor.
  public static ConnectGroupViewModel newInstance(ConnectGroupRepository connectGroupRepository,
      AccessResourceUseCase resource) {
    return new ConnectGroupViewModel(connectGroupRepository, resource);
  }
}
