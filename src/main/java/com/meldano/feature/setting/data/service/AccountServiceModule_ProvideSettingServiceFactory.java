/*
 * Dagger factory that supplies AccountService by passing a Retrofit.Builder from its provider to
 * the module's provideSettingService. get() fetches a builder on each call and runs the static
 * method, which throws if the module returns null. The Singleton scope in the metadata is applied
 * by the component, not here.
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
public final class AccountServiceModule_ProvideSettingServiceFactory implements Factory<AccountService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public AccountServiceModule_ProvideSettingServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  // Each call invokes the module again; any caching comes from the component wrapping this
  // factory.
  @Override
  public AccountService get() {
    return provideSettingService(retrofitBuilderProvider.get());
  }

  public static AccountServiceModule_ProvideSettingServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new AccountServiceModule_ProvideSettingServiceFactory(retrofitBuilderProvider);
  }

  public static AccountService provideSettingService(Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(AccountServiceModule.INSTANCE.provideSettingService(retrofitBuilder));
  }
}
