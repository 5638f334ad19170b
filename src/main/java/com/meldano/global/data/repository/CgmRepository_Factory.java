/*
 * Assembles CgmRepository for Dagger from four providers: a CoroutineScope plus the sensor, local
 * and remote CGM data sources. create() and the constructor only store the providers, and nothing
 * is resolved until get(). get() asks each provider once and hands the four results to the
 * repository constructor through newInstance(). The factory keeps no repository, so
 * single-instance behaviour under its Singleton metadata depends on how the component wraps it.
 */
package com.meldano.global.data.repository;

import com.meldano.global.data.cgm.CgmSensorDataSource;
import com.meldano.global.data.cgm.datasource.CgmLocalDataSource;
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.global.data.di.ApplicationScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CgmRepository_Factory implements Factory<CgmRepository> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<CgmSensorDataSource> cgmSensorDataSourceProvider;

  private final Provider<CgmLocalDataSource> cgmLocalDataSourceProvider;

  private final Provider<CgmRemoteDataSource> cgmRemoteDataSourceProvider;

  public CgmRepository_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CgmSensorDataSource> cgmSensorDataSourceProvider,
      Provider<CgmLocalDataSource> cgmLocalDataSourceProvider,
      Provider<CgmRemoteDataSource> cgmRemoteDataSourceProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.cgmSensorDataSourceProvider = cgmSensorDataSourceProvider;
    this.cgmLocalDataSourceProvider = cgmLocalDataSourceProvider;
    this.cgmRemoteDataSourceProvider = cgmRemoteDataSourceProvider;
  }

  @Override
  public CgmRepository get() {
    // Providers are read left to right in constructor order; if a provider throws, no repository
    // is built and the error propagates out of get().
    return newInstance(coroutineScopeProvider.get(), cgmSensorDataSourceProvider.get(), cgmLocalDataSourceProvider.get(), cgmRemoteDataSourceProvider.get());
  }

  public static CgmRepository_Factory create(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CgmSensorDataSource> cgmSensorDataSourceProvider,
      Provider<CgmLocalDataSource> cgmLocalDataSourceProvider,
      Provider<CgmRemoteDataSource> cgmRemoteDataSourceProvider) {
    return new CgmRepository_Factory(coroutineScopeProvider, cgmSensorDataSourceProvider, cgmLocalDataSourceProvider, cgmRemoteDataSourceProvider);
  }

  // Argument order must match the CgmRepository constructor exactly: scope, sensor, local, remote.
  public static CgmRepository newInstance(CoroutineScope coroutineScope,
      CgmSensorDataSource cgmSensorDataSource, CgmLocalDataSource cgmLocalDataSource,
      CgmRemoteDataSource cgmRemoteDataSource) {
    return new CgmRepository(coroutineScope, cgmSensorDataSource, cgmLocalDataSource, cgmRemoteDataSource);
  }
}
