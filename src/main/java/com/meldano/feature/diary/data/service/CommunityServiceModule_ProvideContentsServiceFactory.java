/*
 * Dagger factory for CommunityService. Each get() asks the provider for a Retrofit.Builder and
 * passes it to the module's provideContentsService, then returns whatever that builds. create()
 * makes a new factory on each call, so each factory keeps its own builder provider.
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
 * recorded here, not enforced: this factory builds a new CommunityService on every get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.TokenRetrofitType")
@DaggerGenerated
public final class CommunityServiceModule_ProvideContentsServiceFactory implements Factory<CommunityService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public CommunityServiceModule_ProvideContentsServiceFactory(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public CommunityService get() {
    // The builder is fetched on every call rather than held, so get() uses whatever the provider
    // returns at that moment.
    return provideContentsService(retrofitBuilderProvider.get());
  }

  public static CommunityServiceModule_ProvideContentsServiceFactory create(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new CommunityServiceModule_ProvideContentsServiceFactory(retrofitBuilderProvider);
  }

  public static CommunityService provideContentsService(Retrofit.Builder retrofitBuilder) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, because
    // the binding is not declared nullable.
    return Preconditions.checkNotNullFromProvides(CommunityServiceModule.INSTANCE.provideContentsService(retrofitBuilder));
  }
}
