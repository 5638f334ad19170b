/*
 * Creates VerifyHospitalCodeViewModel instances for Hilt from three dependencies: the
 * hospital-connection repository, the account repository and an AccessResourceUseCase. The
 * constructor or create keeps their providers. get resolves all three in that order and passes
 * them to newInstance, which calls the view-model constructor and yields a new view model per
 * call.
 */
package com.meldano.feature.setting.presentation.viewmodel.hospital;

import com.meldano.feature.setting.data.repository.AccountRepository;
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
public final class VerifyHospitalCodeViewModel_Factory implements Factory<VerifyHospitalCodeViewModel> {
  private final Provider<ConnectHospitalRepository> connectHospitalRepositoryProvider;

  /**
   * The account repository is the one dependency that sets this factory apart from the other two
   * hospital view-model factories.
   */
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  public VerifyHospitalCodeViewModel_Factory(
      Provider<ConnectHospitalRepository> connectHospitalRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    this.connectHospitalRepositoryProvider = connectHospitalRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public VerifyHospitalCodeViewModel get() {
    return newInstance(connectHospitalRepositoryProvider.get(), accountRepositoryProvider.get(), resourceProvider.get());
  }

  /**
   * Builds a new factory around the three providers. Unlike the key factories, no instance is
   * shared, because each factory holds its own providers.
   */
  public static VerifyHospitalCodeViewModel_Factory create(
      Provider<ConnectHospitalRepository> connectHospitalRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    return new VerifyHospitalCodeViewModel_Factory(connectHospitalRepositoryProvider, accountRepositoryProvider, resourceProvider);
  }

  /**
   * The argument order follows the view-model constructor's parameter order.
   */
  public static VerifyHospitalCodeViewModel newInstance(
      ConnectHospitalRepository connectHospitalRepository, AccountRepository accountRepository,
      AccessResourceUseCase resource) {
    return new VerifyHospitalCodeViewModel(connectHospitalRepository, accountRepository, resource);
  }
}
