/*
 * Dagger factory for DiaryPghdService. get() takes a Retrofit.Builder from the injected provider,
 * hands it to the module's provideDiaryPghdService and returns the result. The static
 * provideDiaryPghdService can also be called directly with a builder, which bypasses the provider.
 */
package com.meldano.feature.diary.data.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The qualifier selects the token-configured Retrofit builder. The singleton scope is only
 * recorded here, not enforced: this factory builds a new DiaryPghdService on every get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.TokenRetrofitType")
@DaggerGenerated
public final class DiaryPghdServiceModule_ProvideDiaryPghdServiceFactory implements Factory<DiaryPghdService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public DiaryPghdServiceModule_ProvideDiaryPghdServiceFactory(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public DiaryPghdService get() {
    // The provider is queried on every get(), so this factory caches no builder.
    return provideDiaryPghdService(retrofitBuilderProvider.get());
  }

  public static DiaryPghdServiceModule_ProvideDiaryPghdServiceFactory create(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new DiaryPghdServiceModule_ProvideDiaryPghdServiceFactory(retrofitBuilderProvider);
  }

  public static DiaryPghdService provideDiaryPghdService(Retrofit.Builder retrofitBuilder) {
    // A null result from the module becomes a NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(DiaryPghdServiceModule.INSTANCE.provideDiaryPghdService(retrofitBuilder));
  }
}
