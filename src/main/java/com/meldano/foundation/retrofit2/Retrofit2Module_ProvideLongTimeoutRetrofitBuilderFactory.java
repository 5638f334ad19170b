/*
 * Dagger factory for the LongTimeoutRetrofitType builder. On each get it takes the signed-in
 * OkHttpClient from its provider and passes it to provideLongTimeoutRetrofitBuilder, which copies
 * the client with 120-second timeouts. The binding is unscoped.
 */
package com.meldano.foundation.retrofit2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.LongTimeoutRetrofitType")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Retrofit2Module_ProvideLongTimeoutRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public Retrofit2Module_ProvideLongTimeoutRetrofitBuilderFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // The provider yields the Singleton client, so every long-timeout builder copies the same
    // client and shares its pool.
    return provideLongTimeoutRetrofitBuilder(okHttpClientProvider.get());
  }

  public static Retrofit2Module_ProvideLongTimeoutRetrofitBuilderFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new Retrofit2Module_ProvideLongTimeoutRetrofitBuilderFactory(okHttpClientProvider);
  }

  public static Retrofit.Builder provideLongTimeoutRetrofitBuilder(OkHttpClient okHttpClient) {
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(Retrofit2Module.INSTANCE.provideLongTimeoutRetrofitBuilder(okHttpClient));
  }
}
