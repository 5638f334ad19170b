/*
 * Dagger factory for GroupService. create() wraps a Retrofit.Builder provider, and every get()
 * pulls a builder from it and routes it through provideGroupService to GroupServiceModule. A null
 * result from the module throws. The factory caches nothing, so Singleton scoping depends on the
 * component.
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
public final class GroupServiceModule_ProvideGroupServiceFactory implements Factory<GroupService> {
  // Queried on every get(); what it returns is decided by the component.
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public GroupServiceModule_ProvideGroupServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public GroupService get() {
    return provideGroupService(retrofitBuilderProvider.get());
  }

  public static GroupServiceModule_ProvideGroupServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new GroupServiceModule_ProvideGroupServiceFactory(retrofitBuilderProvider);
  }

  public static GroupService provideGroupService(Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(GroupServiceModule.INSTANCE.provideGroupService(retrofitBuilder));
  }
}
