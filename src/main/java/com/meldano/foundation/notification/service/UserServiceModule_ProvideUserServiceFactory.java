/*
 * Dagger factory for UserService. It holds a provider of the TokenRetrofitType builder (the one
 * over the signed-in client) and, on each get, passes that builder to UserServiceModule's
 * provideUserService. The binding is recorded as Singleton-scoped.
 */
package com.meldano.foundation.notification.service;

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
public final class UserServiceModule_ProvideUserServiceFactory implements Factory<UserService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public UserServiceModule_ProvideUserServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public UserService get() {
    // The Token builder binding is unscoped, so each call here receives a new builder.
    return provideUserService(retrofitBuilderProvider.get());
  }

  public static UserServiceModule_ProvideUserServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new UserServiceModule_ProvideUserServiceFactory(retrofitBuilderProvider);
  }

  public static UserService provideUserService(Retrofit.Builder retrofitBuilder) {
    // Throws NullPointerException if the module method returns null, so callers never get a null
    // service.
    return Preconditions.checkNotNullFromProvides(UserServiceModule.INSTANCE.provideUserService(retrofitBuilder));
  }
}
