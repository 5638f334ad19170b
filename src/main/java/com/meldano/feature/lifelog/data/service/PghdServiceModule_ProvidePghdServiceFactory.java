/*
 * Supplies a PghdService to Dagger. A Retrofit.Builder is taken from the injected provider and
 * passed to the PghdServiceModule singleton's provide method. The static create and
 * providePghdService entry points let component code either hold a factory instance or call the
 * module directly.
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
 * The metadata records a Singleton scope and the TokenRetrofitType qualifier for the builder
 * dependency. The factory itself keeps no built instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.TokenRetrofitType")
@DaggerGenerated
public final class PghdServiceModule_ProvidePghdServiceFactory implements Factory<PghdService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public PghdServiceModule_ProvidePghdServiceFactory(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public PghdService get() {
    // Each call fetches a builder and runs the module again, so repeated calls build new services
    // unless the caller caches the result.
    return providePghdService(retrofitBuilderProvider.get());
  }

  public static PghdServiceModule_ProvidePghdServiceFactory create(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new PghdServiceModule_ProvidePghdServiceFactory(retrofitBuilderProvider);
  }

  public static PghdService providePghdService(Retrofit.Builder retrofitBuilder) {
    // If the module method returns null, this throws NullPointerException instead of letting null
    // be injected.
    return Preconditions.checkNotNullFromProvides(PghdServiceModule.INSTANCE.providePghdService(retrofitBuilder));
  }
}
