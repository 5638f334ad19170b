/*
 * Dagger factory that builds CommunityService. Each get() takes a fresh Retrofit.Builder from the
 * injected provider and passes it to the module object's provideCommunityService. The static
 * create and provideCommunityService methods let a component either hold a factory or call the
 * module directly, with the same null check in both cases.
 */
package com.meldano.feature.community.data.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The singleton scope and the Retrofit qualifier are only recorded here; this class keeps no
 * instance and builds a new service on every get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.TokenRetrofitType")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommunityServiceModule_ProvideCommunityServiceFactory implements Factory<CommunityService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public CommunityServiceModule_ProvideCommunityServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public CommunityService get() {
    // The builder is fetched on every call, so each service is built from whatever builder the
    // provider returns at that moment.
    return provideCommunityService(retrofitBuilderProvider.get());
  }

  public static CommunityServiceModule_ProvideCommunityServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new CommunityServiceModule_ProvideCommunityServiceFactory(retrofitBuilderProvider);
  }

  public static CommunityService provideCommunityService(Retrofit.Builder retrofitBuilder) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // service is never injected.
    return Preconditions.checkNotNullFromProvides(CommunityServiceModule.INSTANCE.provideCommunityService(retrofitBuilder));
  }
}
