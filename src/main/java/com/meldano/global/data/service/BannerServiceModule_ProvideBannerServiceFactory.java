/*
 * Dagger factory for the BannerService binding. Each get() takes a Retrofit.Builder from the
 * injected provider, hands it to BannerServiceModule.provideBannerService and rejects a null
 * result with NullPointerException.
 */
package com.meldano.global.data.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The generated component honours the Singleton scope recorded here; this factory itself builds a
 * new service on every get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.TokenRetrofitType")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BannerServiceModule_ProvideBannerServiceFactory implements Factory<BannerService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public BannerServiceModule_ProvideBannerServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public BannerService get() {
    return provideBannerService(retrofitBuilderProvider.get());
  }

  // create only wraps the provider; nothing is built until get() is called.
  public static BannerServiceModule_ProvideBannerServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new BannerServiceModule_ProvideBannerServiceFactory(retrofitBuilderProvider);
  }

  public static BannerService provideBannerService(Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(BannerServiceModule.INSTANCE.provideBannerService(retrofitBuilder));
  }
}
