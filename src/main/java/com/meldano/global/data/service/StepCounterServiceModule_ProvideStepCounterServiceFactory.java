/*
 * Dagger factory for the StepCounterService binding. Each get() pulls a Retrofit.Builder from the
 * provider and hands it to StepCounterServiceModule.provideStepCounterService, and a null result
 * fails with NullPointerException.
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
 * Keeping a single instance under the Singleton scope is left to the generated component; this
 * factory builds anew on every get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.TokenRetrofitType")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StepCounterServiceModule_ProvideStepCounterServiceFactory implements Factory<StepCounterService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public StepCounterServiceModule_ProvideStepCounterServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public StepCounterService get() {
    return provideStepCounterService(retrofitBuilderProvider.get());
  }

  public static StepCounterServiceModule_ProvideStepCounterServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    // A new factory is made for each call, holding only the given provider.
    return new StepCounterServiceModule_ProvideStepCounterServiceFactory(retrofitBuilderProvider);
  }

  public static StepCounterService provideStepCounterService(Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(StepCounterServiceModule.INSTANCE.provideStepCounterService(retrofitBuilder));
  }
}
