/*
 * Creates ConnectHospitalViewModel instances for Hilt from two providers: a hospital-connection
 * repository and an AccessResourceUseCase. The providers are stored at construction. get resolves
 * both and hands them to newInstance, which calls the view-model constructor, so each get returns
 * a new view model.
 */
package com.meldano.feature.setting.presentation.viewmodel.hospital;

import com.meldano.feature.setting.data.repository.ConnectHospitalRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectHospitalViewModel_Factory implements Factory<ConnectHospitalViewModel> {
  private final Provider<ConnectHospitalRepository> connectHospitalRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  public ConnectHospitalViewModel_Factory(
      Provider<ConnectHospitalRepository> connectHospitalRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    this.connectHospitalRepositoryProvider = connectHospitalRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public ConnectHospitalViewModel get() {
    // The provider order here must match the constructor: repository first, then the use case.
    return newInstance(connectHospitalRepositoryProvider.get(), resourceProvider.get());
  }

  public static ConnectHospitalViewModel_Factory create(
      Provider<ConnectHospitalRepository> connectHospitalRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    return new ConnectHospitalViewModel_Factory(connectHospitalRepositoryProvider, resourceProvider);
  }

  /**
   * Lets callers skip the providers and build the view model from values they already hold.
   */
  public static ConnectHospitalViewModel newInstance(
      ConnectHospitalRepository connectHospitalRepository, AccessResourceUseCase resource) {
    return new ConnectHospitalViewModel(connectHospitalRepository, resource);
  }
}
