/*
 * Dagger factory for InbodyService. The provider supplies a Retrofit.Builder on each get(), and
 * that builder is passed to InbodyServiceModule through the static provideInbodyService. A null
 * from the module becomes a NullPointerException. The class holds no instance, so the Singleton
 * scope in its metadata is applied by the component that uses it.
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
public final class InbodyServiceModule_ProvideInbodyServiceFactory implements Factory<InbodyService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public InbodyServiceModule_ProvideInbodyServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public InbodyService get() {
    return provideInbodyService(retrofitBuilderProvider.get());
  }

  // Stores the provider only; nothing is requested until get().
  public static InbodyServiceModule_ProvideInbodyServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new InbodyServiceModule_ProvideInbodyServiceFactory(retrofitBuilderProvider);
  }

  public static InbodyService provideInbodyService(Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(InbodyServiceModule.INSTANCE.provideInbodyService(retrofitBuilder));
  }
}
