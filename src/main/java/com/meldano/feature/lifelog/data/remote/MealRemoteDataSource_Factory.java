/*
 * Provides MealRemoteDataSource objects to Dagger. Construction takes a PghdService provider and a
 * PghdUploadService provider and keeps them in final fields, and get resolves both and passes them
 * to newInstance, which invokes the constructor.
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
public final class MealRemoteDataSource_Factory implements Factory<MealRemoteDataSource> {
  private final Provider<PghdService> pghdServiceProvider;

  private final Provider<PghdUploadService> pghdUploadServiceProvider;

  public MealRemoteDataSource_Factory(Provider<PghdService> pghdServiceProvider,
      Provider<PghdUploadService> pghdUploadServiceProvider) {
    this.pghdServiceProvider = pghdServiceProvider;
    this.pghdUploadServiceProvider = pghdUploadServiceProvider;
  }

  @Override
  public MealRemoteDataSource get() {
    // Each call builds a new MealRemoteDataSource from the current provider values, and the
    // factory holds no instance of its own.
    return newInstance(pghdServiceProvider.get(), pghdUploadServiceProvider.get());
  }

  public static MealRemoteDataSource_Factory create(Provider<PghdService> pghdServiceProvider,
      Provider<PghdUploadService> pghdUploadServiceProvider) {
    return new MealRemoteDataSource_Factory(pghdServiceProvider, pghdUploadServiceProvider);
  }

  /**
   * Parameter order must match the MealRemoteDataSource constructor: PghdService first,
   * PghdUploadService second.
   */
  public static MealRemoteDataSource newInstance(PghdService pghdService,
      PghdUploadService pghdUploadService) {
    return new MealRemoteDataSource(pghdService, pghdUploadService);
  }
}
