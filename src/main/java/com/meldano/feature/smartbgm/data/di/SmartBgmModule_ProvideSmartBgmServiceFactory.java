/*
 * Turns a Retrofit.Builder qualified as TokenRetrofitType into a SmartBgmService by handing it to
 * SmartBgmModule's provideSmartBgmService, with a null check on the result.
 */
package com.meldano.feature.smartbgm.data.di;

import com.meldano.feature.smartbgm.data.network.SmartBgmService;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SmartBgmModule_ProvideSmartBgmServiceFactory implements Factory<SmartBgmService> {
  // Holds a provider of a builder rather than of a built Retrofit instance; what is done with the
  // builder is left to the module method.
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public SmartBgmModule_ProvideSmartBgmServiceFactory(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public SmartBgmService get() {
    // The builder provider is queried again on every get(), and its result goes straight to the
    // module.
    return provideSmartBgmService(retrofitBuilderProvider.get());
  }

  public static SmartBgmModule_ProvideSmartBgmServiceFactory create(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new SmartBgmModule_ProvideSmartBgmServiceFactory(retrofitBuilderProvider);
  }

  public static SmartBgmService provideSmartBgmService(Retrofit.Builder retrofitBuilder) {
    // Throws a NullPointerException if the module returns null instead of a service.
    return Preconditions.checkNotNullFromProvides(SmartBgmModule.INSTANCE.provideSmartBgmService(retrofitBuilder));
  }
}
