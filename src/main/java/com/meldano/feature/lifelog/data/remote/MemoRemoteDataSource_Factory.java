/*
 * Builds MemoRemoteDataSource for Dagger. Unlike the other factories in this package, the upload
 * service comes first in every signature here, matching the MemoRemoteDataSource constructor. get
 * resolves both providers and forwards them to newInstance.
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
public final class MemoRemoteDataSource_Factory implements Factory<MemoRemoteDataSource> {
  private final Provider<PghdUploadService> uploadServiceProvider;

  private final Provider<PghdService> serviceProvider;

  public MemoRemoteDataSource_Factory(Provider<PghdUploadService> uploadServiceProvider,
      Provider<PghdService> serviceProvider) {
    this.uploadServiceProvider = uploadServiceProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MemoRemoteDataSource get() {
    // The upload service is resolved before the other service, and a new data source is built on
    // each call.
    return newInstance(uploadServiceProvider.get(), serviceProvider.get());
  }

  public static MemoRemoteDataSource_Factory create(
      Provider<PghdUploadService> uploadServiceProvider, Provider<PghdService> serviceProvider) {
    return new MemoRemoteDataSource_Factory(uploadServiceProvider, serviceProvider);
  }

  /**
   * Callers passing services directly must use this order, upload service first.
   */
  public static MemoRemoteDataSource newInstance(PghdUploadService uploadService,
      PghdService service) {
    return new MemoRemoteDataSource(uploadService, service);
  }
}
