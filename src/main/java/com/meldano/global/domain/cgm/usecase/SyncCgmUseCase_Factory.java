/*
 * Builds SyncCgmUseCase objects for Dagger from a local CGM data source, a remote CGM data source
 * and a RegisterSensorUseCase. The constructor only stores the three providers. Each get()
 * resolves them in that order and passes them to newInstance, which runs the use case constructor,
 * so every call yields a separate object.
 */
package com.meldano.global.domain.cgm.usecase;

import com.meldano.global.data.cgm.datasource.CgmLocalDataSource;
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
public final class SyncCgmUseCase_Factory implements Factory<SyncCgmUseCase> {
  private final Provider<CgmLocalDataSource> cgmLocalDataSourceProvider;

  private final Provider<CgmRemoteDataSource> cgmRemoteDataSourceProvider;

  // Supplies the RegisterSensorUseCase type that RegisterSensorUseCase_Factory in this package
  // builds; its own dependencies are resolved whenever this provider is asked.
  private final Provider<RegisterSensorUseCase> registerSensorUseCaseProvider;

  public SyncCgmUseCase_Factory(Provider<CgmLocalDataSource> cgmLocalDataSourceProvider,
      Provider<CgmRemoteDataSource> cgmRemoteDataSourceProvider,
      Provider<RegisterSensorUseCase> registerSensorUseCaseProvider) {
    this.cgmLocalDataSourceProvider = cgmLocalDataSourceProvider;
    this.cgmRemoteDataSourceProvider = cgmRemoteDataSourceProvider;
    this.registerSensorUseCaseProvider = registerSensorUseCaseProvider;
  }

  @Override
  public SyncCgmUseCase get() {
    // Java's left-to-right argument evaluation means the local source is resolved before the
    // remote one, and both before the register use case.
    return newInstance(cgmLocalDataSourceProvider.get(), cgmRemoteDataSourceProvider.get(), registerSensorUseCaseProvider.get());
  }

  public static SyncCgmUseCase_Factory create(
      Provider<CgmLocalDataSource> cgmLocalDataSourceProvider,
      Provider<CgmRemoteDataSource> cgmRemoteDataSourceProvider,
      Provider<RegisterSensorUseCase> registerSensorUseCaseProvider) {
    return new SyncCgmUseCase_Factory(cgmLocalDataSourceProvider, cgmRemoteDataSourceProvider, registerSensorUseCaseProvider);
  }

  // Builds the use case straight from given objects and bypasses all three providers.
  public static SyncCgmUseCase newInstance(CgmLocalDataSource cgmLocalDataSource,
      CgmRemoteDataSource cgmRemoteDataSource, RegisterSensorUseCase registerSensorUseCase) {
    return new SyncCgmUseCase(cgmLocalDataSource, cgmRemoteDataSource, registerSensorUseCase);
  }
}
