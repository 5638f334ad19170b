/*
 * Provides SleepRemoteDataSource to Dagger from a PghdService provider and a PghdUploadService
 * provider held in final fields. Each get resolves both and passes them to newInstance, the only
 * place the constructor is called.
 */
package com.meldano.feature.lifelog.data.remote;

import com.meldano.feature.lifelog.data.service.PghdService;
import com.meldano.feature.lifelog.data.service.PghdUploadService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SleepRemoteDataSource_Factory implements Factory<SleepRemoteDataSource> {
  private final Provider<PghdService> pghdServiceProvider;

  private final Provider<PghdUploadService> uploadServiceProvider;

  public SleepRemoteDataSource_Factory(Provider<PghdService> pghdServiceProvider,
      Provider<PghdUploadService> uploadServiceProvider) {
    this.pghdServiceProvider = pghdServiceProvider;
    this.uploadServiceProvider = uploadServiceProvider;
  }

  @Override
  public SleepRemoteDataSource get() {
    // Runs the providers every time, so each call returns a separate instance built from their
    // current values.
    return newInstance(pghdServiceProvider.get(), uploadServiceProvider.get());
  }

  public static SleepRemoteDataSource_Factory create(Provider<PghdService> pghdServiceProvider,
      Provider<PghdUploadService> uploadServiceProvider) {
    return new SleepRemoteDataSource_Factory(pghdServiceProvider, uploadServiceProvider);
  }

  /**
   * Usable directly when both services are already at hand, with no providers involved.
   */
  public static SleepRemoteDataSource newInstance(PghdService pghdService,
      PghdUploadService uploadService) {
    return new SleepRemoteDataSource(pghdService, uploadService);
  }
}
