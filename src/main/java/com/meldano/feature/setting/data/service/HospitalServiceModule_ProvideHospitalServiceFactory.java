/*
 * Dagger factory producing HospitalService from a Retrofit.Builder. get() asks the provider for a
 * builder and passes it to the static provideHospitalService, which calls HospitalServiceModule
 * and throws if that returns null. Metadata records the Singleton scope and the TokenRetrofitType
 * qualifier for the component; this class itself keeps no instance.
 */
package com.meldano.feature.setting.data.service;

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
public final class HospitalServiceModule_ProvideHospitalServiceFactory implements Factory<HospitalService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public HospitalServiceModule_ProvideHospitalServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public HospitalService get() {
    return provideHospitalService(retrofitBuilderProvider.get());
  }

  public static HospitalServiceModule_ProvideHospitalServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new HospitalServiceModule_ProvideHospitalServiceFactory(retrofitBuilderProvider);
  }

  // Throws a NullPointerException instead of returning null from the module.
  public static HospitalService provideHospitalService(Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(HospitalServiceModule.INSTANCE.provideHospitalService(retrofitBuilder));
  }
}
