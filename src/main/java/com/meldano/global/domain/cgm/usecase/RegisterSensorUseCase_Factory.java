/*
 * Builds RegisterSensorUseCase objects for Dagger from a CgmSensorDataSource and a
 * CgmRemoteDataSource. The constructor stores the two providers without resolving them; each get()
 * resolves both, in that order, and hands them to newInstance, which runs the use case
 * constructor, so repeated calls give distinct objects.
 */
package com.meldano.global.domain.cgm.usecase;

import com.meldano.global.data.cgm.CgmSensorDataSource;
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource;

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
public final class RegisterSensorUseCase_Factory implements Factory<RegisterSensorUseCase> {
  // Resolved only inside get(), not when the factory itself is built.
  private final Provider<CgmSensorDataSource> cgmSensorDataSourceProvider;

  private final Provider<CgmRemoteDataSource> cgmRemoteDataSourceProvider;

  public RegisterSensorUseCase_Factory(
      Provider<CgmSensorDataSource> cgmSensorDataSourceProvider,
      Provider<CgmRemoteDataSource> cgmRemoteDataSourceProvider) {
    this.cgmSensorDataSourceProvider = cgmSensorDataSourceProvider;
    this.cgmRemoteDataSourceProvider = cgmRemoteDataSourceProvider;
  }

  @Override
  public RegisterSensorUseCase get() {
    // The sensor data source is obtained before the remote one because Java evaluates arguments
    // left to right.
    return newInstance(cgmSensorDataSourceProvider.get(), cgmRemoteDataSourceProvider.get());
  }

  public static RegisterSensorUseCase_Factory create(
      Provider<CgmSensorDataSource> cgmSensorDataSourceProvider,
      Provider<CgmRemoteDataSource> cgmRemoteDataSourceProvider) {
    return new RegisterSensorUseCase_Factory(cgmSensorDataSourceProvider, cgmRemoteDataSourceProvider);
  }

  // Builds the use case directly from supplied objects, without any providers.
  public static RegisterSensorUseCase newInstance(CgmSensorDataSource cgmSensorDataSource,
      CgmRemoteDataSource cgmRemoteDataSource) {
    return new RegisterSensorUseCase(cgmSensorDataSource, cgmRemoteDataSource);
  }
}
