/*
 * Produces VerifyGroupCodeViewModel objects from a repository provider and a resource-access
 * provider. Construction runs through get(), which resolves each provider and forwards the values
 * to newInstance. create() offers a static way to make the factory.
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
public final class VerifyGroupCodeViewModel_Factory implements Factory<VerifyGroupCodeViewModel> {
  // Set in the constructor only; the providers are not validated here.
  private final Provider<ConnectGroupRepository> connectGroupRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  public VerifyGroupCodeViewModel_Factory(
      Provider<ConnectGroupRepository> connectGroupRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    this.connectGroupRepositoryProvider = connectGroupRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public VerifyGroupCodeViewModel get() {
    return newInstance(connectGroupRepositoryProvider.get(), resourceProvider.get());
  }

  public static VerifyGroupCodeViewModel_Factory create(
      Provider<ConnectGroupRepository> connectGroupRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    return new VerifyGroupCodeViewModel_Factory(connectGroupRepositoryProvider, resourceProvider);
  }

  // Forwards the arguments in the view model constructor's parameter order, so changes there must
  // be matched here.
  public static VerifyGroupCodeViewModel newInstance(
      ConnectGroupRepository connectGroupRepository, AccessResourceUseCase resource) {
    return new VerifyGroupCodeViewModel(connectGroupRepository, resource);
  }
}
