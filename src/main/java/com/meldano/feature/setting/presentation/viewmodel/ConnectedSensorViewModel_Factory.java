/*
 * Builds a ConnectedSensorViewModel for Dagger from four providers: FormatTimeUseCase,
 * CgmRepository, CgmRemoteDataSource and UnregisterUseCase. The factory stores the providers
 * without calling them. Each get() then asks all four and passes the values to newInstance, which
 * calls the constructor. Nothing is cached at this level, so each get() yields a new view model;
 * whether the dependencies themselves are shared depends on their own bindings.
 */
package com.meldano.feature.setting.presentation.viewmodel;

import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource;
import com.meldano.global.data.repository.CgmRepository;
import com.meldano.global.domain.cgm.usecase.UnregisterUseCase;
import com.meldano.global.domain.usecase.FormatTimeUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectedSensorViewModel_Factory implements Factory<ConnectedSensorViewModel> {
  /**
   * The dependencies are held as providers rather than values, so nothing is resolved until get()
   * runs.
   */
  private final Provider<FormatTimeUseCase> formatterProvider;

  private final Provider<CgmRepository> cgmRepositoryProvider;

  private final Provider<CgmRemoteDataSource> cgmRemoteDataSourceProvider;

  private final Provider<UnregisterUseCase> unregisterUseCaseProvider;

  public ConnectedSensorViewModel_Factory(Provider<FormatTimeUseCase> formatterProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<CgmRemoteDataSource> cgmRemoteDataSourceProvider,
      Provider<UnregisterUseCase> unregisterUseCaseProvider) {
    this.formatterProvider = formatterProvider;
    this.cgmRepositoryProvider = cgmRepositoryProvider;
    this.cgmRemoteDataSourceProvider = cgmRemoteDataSourceProvider;
    this.unregisterUseCaseProvider = unregisterUseCaseProvider;
  }

  @Override
  public ConnectedSensorViewModel get() {
    // Arguments are evaluated left to right, so the formatter, repository, remote data source and
    // unregister use case are fetched in that order. A provider that throws stops the rest, and no
    // view model is built.
    return newInstance(formatterProvider.get(), cgmRepositoryProvider.get(), cgmRemoteDataSourceProvider.get(), unregisterUseCaseProvider.get());
  }

  public static ConnectedSensorViewModel_Factory create(
      Provider<FormatTimeUseCase> formatterProvider,
      Provider<CgmRepository> cgmRepositoryProvider,
      Provider<CgmRemoteDataSource> cgmRemoteDataSourceProvider,
      Provider<UnregisterUseCase> unregisterUseCaseProvider) {
    return new ConnectedSensorViewModel_Factory(formatterProvider, cgmRepositoryProvider, cgmRemoteDataSourceProvider, unregisterUseCaseProvider);
  }

  public static ConnectedSensorViewModel newInstance(FormatTimeUseCase formatter,
      CgmRepository cgmRepository, CgmRemoteDataSource cgmRemoteDataSource,
      UnregisterUseCase unregisterUseCase) {
    return new ConnectedSensorViewModel(formatter, cgmRepository, cgmRemoteDataSource, unregisterUseCase);
  }
}
