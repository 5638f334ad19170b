/*
 * Supplies a VisionService to Dagger. A Retrofit.Builder is taken from the provider and handed to
 * the VisionServiceModule singleton's provide method. The builder is not touched until get() or
 * the static provideVisionService is called.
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
 * The builder dependency is qualified as LongTimeoutRetrofitType. Singleton scope is recorded only
 * as metadata, with no stored instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.LongTimeoutRetrofitType")
@DaggerGenerated
public final class VisionServiceModule_ProvideVisionServiceFactory implements Factory<VisionService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public VisionServiceModule_ProvideVisionServiceFactory(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public VisionService get() {
    // The provider is consulted on each call, so no service object is shared between calls by this
    // class.
    return provideVisionService(retrofitBuilderProvider.get());
  }

  public static VisionServiceModule_ProvideVisionServiceFactory create(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new VisionServiceModule_ProvideVisionServiceFactory(retrofitBuilderProvider);
  }

  public static VisionService provideVisionService(Retrofit.Builder retrofitBuilder) {
    // Throws NullPointerException if the module returns null, so a missing service surfaces at
    // injection time.
    return Preconditions.checkNotNullFromProvides(VisionServiceModule.INSTANCE.provideVisionService(retrofitBuilder));
  }
}
