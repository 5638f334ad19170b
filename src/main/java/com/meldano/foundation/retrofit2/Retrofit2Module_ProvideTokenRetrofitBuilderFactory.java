/*
 * Dagger factory for the TokenRetrofitType builder. On each get it takes the Singleton signed-in
 * client from its provider and passes it to Retrofit2Module's provideTokenRetrofitBuilder. The
 * binding is unscoped, so every injection gets a new builder.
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
@QualifierMetadata("com.meldano.foundation.retrofit2.Retrofit2Module.TokenRetrofitType")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Retrofit2Module_ProvideTokenRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public Retrofit2Module_ProvideTokenRetrofitBuilderFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Each call returns a new builder over the same client.
    return provideTokenRetrofitBuilder(okHttpClientProvider.get());
  }

  public static Retrofit2Module_ProvideTokenRetrofitBuilderFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new Retrofit2Module_ProvideTokenRetrofitBuilderFactory(okHttpClientProvider);
  }

  public static Retrofit.Builder provideTokenRetrofitBuilder(OkHttpClient okHttpClient) {
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(Retrofit2Module.INSTANCE.provideTokenRetrofitBuilder(okHttpClient));
  }
}
