/*
 * Dagger factory for FriendService. get() takes a Retrofit.Builder from the injected provider and
 * hands it to provideFriendService, which delegates to the FriendServiceModule object.
 * checkNotNullFromProvides turns a null from the module into an exception, and the recorded
 * Singleton scope is enforced by the component rather than by this class.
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
public final class FriendServiceModule_ProvideFriendServiceFactory implements Factory<FriendService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public FriendServiceModule_ProvideFriendServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public FriendService get() {
    return provideFriendService(retrofitBuilderProvider.get());
  }

  public static FriendServiceModule_ProvideFriendServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new FriendServiceModule_ProvideFriendServiceFactory(retrofitBuilderProvider);
  }

  // Static, so it can be called with a builder without creating a factory.
  public static FriendService provideFriendService(Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(FriendServiceModule.INSTANCE.provideFriendService(retrofitBuilder));
  }
}
