/*
 * Dagger factory for WalletService. get() obtains a Retrofit.Builder from the provider and calls
 * provideWalletService, which delegates to the WalletServiceModule object and throws if it yields
 * null. No instance is cached here; the Singleton scope named in the metadata is left to the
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
public final class WalletServiceModule_ProvideWalletServiceFactory implements Factory<WalletService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public WalletServiceModule_ProvideWalletServiceFactory(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public WalletService get() {
    // Each get() makes a new module call; the component decides whether this is reached more than
    // once.
    return provideWalletService(retrofitBuilderProvider.get());
  }

  public static WalletServiceModule_ProvideWalletServiceFactory create(Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new WalletServiceModule_ProvideWalletServiceFactory(retrofitBuilderProvider);
  }

  public static WalletService provideWalletService(Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(WalletServiceModule.INSTANCE.provideWalletService(retrofitBuilder));
  }
}
