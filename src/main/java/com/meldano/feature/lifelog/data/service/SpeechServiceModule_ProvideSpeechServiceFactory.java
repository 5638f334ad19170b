/*
 * Supplies a SpeechService to Dagger. A Retrofit.Builder is resolved from the provider and passed
 * to the SpeechServiceModule singleton. The create method wraps the provider without resolving it,
 * so the builder is only fetched once get() runs.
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
 * The builder dependency carries the TokenRetrofitType qualifier. The Singleton scope is metadata
 * only, and caching is not done in this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.TokenRetrofitType")
@DaggerGenerated
public final class SpeechServiceModule_ProvideSpeechServiceFactory implements Factory<SpeechService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public SpeechServiceModule_ProvideSpeechServiceFactory(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public SpeechService get() {
    // Every call goes back to the provider and the module, so each call can yield a distinct
    // service instance.
    return provideSpeechService(retrofitBuilderProvider.get());
  }

  public static SpeechServiceModule_ProvideSpeechServiceFactory create(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new SpeechServiceModule_ProvideSpeechServiceFactory(retrofitBuilderProvider);
  }

  public static SpeechService provideSpeechService(Retrofit.Builder retrofitBuilder) {
    // Rejects a null from the module with NullPointerException rather than injecting it.
    return Preconditions.checkNotNullFromProvides(SpeechServiceModule.INSTANCE.provideSpeechService(retrofitBuilder));
  }
}
