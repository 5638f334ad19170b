/*
 * Creates ConnectedHospitalListViewModel instances for Hilt. It takes the same two dependencies as
 * the connect-hospital factory: a ConnectHospitalRepository and an AccessResourceUseCase. get
 * pulls the current value from each stored provider and passes both through newInstance to the
 * constructor, giving a new view model per call.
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
public final class ConnectedHospitalListViewModel_Factory implements Factory<ConnectedHospitalListViewModel> {
  /**
   * The providers are stored rather than resolved, so lookups happen on each get instead of at
   * factory construction.
   */
  private final Provider<ConnectHospitalRepository> connectHospitalRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  public ConnectedHospitalListViewModel_Factory(
      Provider<ConnectHospitalRepository> connectHospitalRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    this.connectHospitalRepositoryProvider = connectHospitalRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public ConnectedHospitalListViewModel get() {
    return newInstance(connectHospitalRepositoryProvider.get(), resourceProvider.get());
  }

  public static ConnectedHospitalListViewModel_Factory create(
      Provider<ConnectHospitalRepository> connectHospitalRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    return new ConnectedHospitalListViewModel_Factory(connectHospitalRepositoryProvider, resourceProvider);
  }

  /**
   * This constructor call is shared by get and by callers that already hold both dependencies.
   */
  public static ConnectedHospitalListViewModel newInstance(
      ConnectHospitalRepository connectHospitalRepository, AccessResourceUseCase resource) {
    return new ConnectedHospitalListViewModel(connectHospitalRepository, resource);
  }
}
