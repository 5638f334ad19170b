/*
 * Dagger factory for DiagnosisTypeService. Each get() takes a Retrofit.Builder from the injected
 * provider and passes it to CGMServiceModule.provideOnboardingService. The factory keeps no
 * instance itself; the Singleton scope metadata marks the binding for reuse by the component. The
 * qualifier metadata names the token Retrofit type, not the basic one.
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
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.TokenRetrofitType")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CGMServiceModule_ProvideOnboardingServiceFactory implements Factory<DiagnosisTypeService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public CGMServiceModule_ProvideOnboardingServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public DiagnosisTypeService get() {
    return provideOnboardingService(retrofitBuilderProvider.get());
  }

  public static CGMServiceModule_ProvideOnboardingServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new CGMServiceModule_ProvideOnboardingServiceFactory(retrofitBuilderProvider);
  }

  public static DiagnosisTypeService provideOnboardingService(Retrofit.Builder retrofitBuilder) {
    // A null result from the module method fails here with an exception and never reaches an
    // injection site.
    return Preconditions.checkNotNullFromProvides(CGMServiceModule.INSTANCE.provideOnboardingService(retrofitBuilder));
  }
}
