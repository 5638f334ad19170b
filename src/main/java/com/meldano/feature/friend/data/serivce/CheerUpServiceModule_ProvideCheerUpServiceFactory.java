/*
 * Supplies CheerUpService by handing a Retrofit.Builder from its provider to the module's provide
 * method. get() builds a new service on each call; any single instance comes from the Singleton
 * scope the component applies. The metadata records that scope and the TokenRetrofitType
 * qualifier.
 */
package com.meldano.feature.friend.data.serivce;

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
public final class CheerUpServiceModule_ProvideCheerUpServiceFactory implements Factory<CheerUpService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public CheerUpServiceModule_ProvideCheerUpServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public CheerUpService get() {
    // Asks the provider for a builder on every call rather than holding one.
    return provideCheerUpService(retrofitBuilderProvider.get());
  }

  public static CheerUpServiceModule_ProvideCheerUpServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new CheerUpServiceModule_ProvideCheerUpServiceFactory(retrofitBuilderProvider);
  }

  public static CheerUpService provideCheerUpService(Retrofit.Builder retrofitBuilder) {
    // A null result from the module throws here instead of reaching an injection site.
    return Preconditions.checkNotNullFromProvides(CheerUpServiceModule.INSTANCE.provideCheerUpService(retrofitBuilder));
  }
}
