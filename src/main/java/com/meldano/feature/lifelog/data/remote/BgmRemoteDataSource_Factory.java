/*
 * Supplies BgmRemoteDataSource objects to Dagger. The two providers are held from construction,
 * and each get call resolves both and hands the results to newInstance, which calls the
 * constructor.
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
public final class BgmRemoteDataSource_Factory implements Factory<BgmRemoteDataSource> {
  private final Provider<PghdService> pghdServiceProvider;

  private final Provider<PghdUploadService> uploadServiceProvider;

  public BgmRemoteDataSource_Factory(Provider<PghdService> pghdServiceProvider,
      Provider<PghdUploadService> uploadServiceProvider) {
    this.pghdServiceProvider = pghdServiceProvider;
    this.uploadServiceProvider = uploadServiceProvider;
  }

  @Override
  public BgmRemoteDataSource get() {
    // Resolves the providers in the order pghdService then uploadService on every call, so each
    // call returns a new data source rather than a cached one.
    return newInstance(pghdServiceProvider.get(), uploadServiceProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get runs.
   */
  public static BgmRemoteDataSource_Factory create(Provider<PghdService> pghdServiceProvider,
      Provider<PghdUploadService> uploadServiceProvider) {
    return new BgmRemoteDataSource_Factory(pghdServiceProvider, uploadServiceProvider);
  }

  public static BgmRemoteDataSource newInstance(PghdService pghdService,
      PghdUploadService uploadService) {
    return new BgmRemoteDataSource(pghdService, uploadService);
  }
}
