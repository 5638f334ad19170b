/*
 * Dagger factory that builds AuthService by asking its provider for a Retrofit.Builder on each
 * get() and passing it to AuthServiceModule.provideAuthService. The factory caches nothing itself;
 * any single-instance reuse comes from the component, as the Singleton scope metadata records. The
 * static create and provide methods let generated code build the factory or call the module
 * without an instance.
 */
package com.meldano.feature.onboarding.data.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.BasicRetrofitType")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthServiceModule_ProvideAuthServiceFactory implements Factory<AuthService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public AuthServiceModule_ProvideAuthServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public AuthService get() {
    return provideAuthService(retrofitBuilderProvider.get());
  }

  public static AuthServiceModule_ProvideAuthServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new AuthServiceModule_ProvideAuthServiceFactory(retrofitBuilderProvider);
  }

  public static AuthService provideAuthService(Retrofit.Builder retrofitBuilder) {
    // If the module method returns null, this throws here instead of passing null to the injection
    // site.
    return Preconditions.checkNotNullFromProvides(AuthServiceModule.INSTANCE.provideAuthService(retrofitBuilder));
  }
}
