/*
 * Dagger factory for DirectNoticeService. The field keeps the Retrofit.Builder provider passed to
 * create(), and each get() pulls a builder from it and passes it through the module's
 * provideDirectNoticeService. Unlike the key-set factories, create() returns a new factory object
 * on each call.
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
 * recorded here, not enforced: this factory builds a new DirectNoticeService on every get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.TokenRetrofitType")
@DaggerGenerated
public final class DirectNoticeServiceModule_ProvideDirectNoticeServiceFactory implements Factory<DirectNoticeService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public DirectNoticeServiceModule_ProvideDirectNoticeServiceFactory(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public DirectNoticeService get() {
    // Every get() requests a fresh builder from the provider, and nothing is cached between calls
    // here.
    return provideDirectNoticeService(retrofitBuilderProvider.get());
  }

  public static DirectNoticeServiceModule_ProvideDirectNoticeServiceFactory create(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new DirectNoticeServiceModule_ProvideDirectNoticeServiceFactory(retrofitBuilderProvider);
  }

  public static DirectNoticeService provideDirectNoticeService(Retrofit.Builder retrofitBuilder) {
    // Dagger's precondition check throws a NullPointerException if the module yields null, so
    // callers of this method never see null.
    return Preconditions.checkNotNullFromProvides(DirectNoticeServiceModule.INSTANCE.provideDirectNoticeService(retrofitBuilder));
  }
}
