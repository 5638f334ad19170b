/*
 * Dagger factory for the UserService binding, which the module produces through
 * provideSettingService. get() takes a Retrofit.Builder from the provider each time, and a null
 * result throws NullPointerException.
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
 * The generated component keeps one instance under the Singleton scope; the factory itself creates
 * a new service on every get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.TokenRetrofitType")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserServiceModule_ProvideSettingServiceFactory implements Factory<UserService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public UserServiceModule_ProvideSettingServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public UserService get() {
    return provideSettingService(retrofitBuilderProvider.get());
  }

  // Only wraps the provider, so nothing is resolved until get() is called.
  public static UserServiceModule_ProvideSettingServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new UserServiceModule_ProvideSettingServiceFactory(retrofitBuilderProvider);
  }

  public static UserService provideSettingService(Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(UserServiceModule.INSTANCE.provideSettingService(retrofitBuilder));
  }
}
