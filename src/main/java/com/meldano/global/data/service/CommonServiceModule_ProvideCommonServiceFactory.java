/*
 * Dagger factory for the CommonService binding. get() asks the provider for a Retrofit.Builder
 * each time and passes it to CommonServiceModule.provideCommonService, which must not return null.
 */
package com.meldano.global.data.service;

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
public final class CommonServiceModule_ProvideCommonServiceFactory implements Factory<CommonService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  // The provider is stored, not called, so no builder is obtained until get() runs.
  public CommonServiceModule_ProvideCommonServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public CommonService get() {
    return provideCommonService(retrofitBuilderProvider.get());
  }

  public static CommonServiceModule_ProvideCommonServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new CommonServiceModule_ProvideCommonServiceFactory(retrofitBuilderProvider);
  }

  // Can also be called directly with a builder, bypassing the provider; a null from the module
  // throws NullPointerException here.
  public static CommonService provideCommonService(Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(CommonServiceModule.INSTANCE.provideCommonService(retrofitBuilder));
  }
}
