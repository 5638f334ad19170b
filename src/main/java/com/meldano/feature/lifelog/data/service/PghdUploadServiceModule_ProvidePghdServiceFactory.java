/*
 * Supplies a PghdUploadService to Dagger from a Retrofit.Builder that is pulled from the provider
 * at call time. The builder is handed to the PghdUploadServiceModule singleton. The static
 * providePghdService lets component code skip the factory instance and call the module path
 * directly.
 */
package com.meldano.feature.lifelog.data.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Singleton scope is recorded here, but no instance is stored in this class. The builder
 * dependency is tagged with the LongTimeoutRetrofitType qualifier, not the token one.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.LongTimeoutRetrofitType")
@DaggerGenerated
public final class PghdUploadServiceModule_ProvidePghdServiceFactory implements Factory<PghdUploadService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public PghdUploadServiceModule_ProvidePghdServiceFactory(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public PghdUploadService get() {
    // A builder is requested on every call, and no service is remembered between calls.
    return providePghdService(retrofitBuilderProvider.get());
  }

  public static PghdUploadServiceModule_ProvidePghdServiceFactory create(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new PghdUploadServiceModule_ProvidePghdServiceFactory(retrofitBuilderProvider);
  }

  public static PghdUploadService providePghdService(Retrofit.Builder retrofitBuilder) {
    // A null service from the module fails fast with NullPointerException.
    return Preconditions.checkNotNullFromProvides(PghdUploadServiceModule.INSTANCE.providePghdService(retrofitBuilder));
  }
}
