/*
 * Dagger factory for the TermsService binding. get() obtains a fresh Retrofit.Builder from the
 * provider and passes it to TermsServiceModule.provideTermsService, and a null from the module
 * throws NullPointerException.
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
 * This factory does not cache; the generated component applies the Singleton scope recorded here,
 * so one service is shared.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.TokenRetrofitType")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TermsServiceModule_ProvideTermsServiceFactory implements Factory<TermsService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public TermsServiceModule_ProvideTermsServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public TermsService get() {
    // The builder is taken from the provider only at this point, not when the factory is created.
    return provideTermsService(retrofitBuilderProvider.get());
  }

  public static TermsServiceModule_ProvideTermsServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new TermsServiceModule_ProvideTermsServiceFactory(retrofitBuilderProvider);
  }

  public static TermsService provideTermsService(Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(TermsServiceModule.INSTANCE.provideTermsService(retrofitBuilder));
  }
}
