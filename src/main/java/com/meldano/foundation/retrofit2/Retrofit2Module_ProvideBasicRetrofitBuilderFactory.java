/*
 * Dagger factory for the BasicRetrofitType builder. On each get it pulls the application context
 * and a UserAgentUseCase from its providers and passes them to Retrofit2Module's
 * provideBasicRetrofitBuilder. The empty ScopeMetadata marks the binding unscoped, so Dagger calls
 * get for every injection.
 */
package com.meldano.foundation.retrofit2;

import android.content.Context;

import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata({
    "com.meldano.foundation.retrofit2.Retrofit2Module.BasicRetrofitType",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Retrofit2Module_ProvideBasicRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final Provider<Context> contextProvider;

  private final Provider<UserAgentUseCase> userAgentUseCaseProvider;

  public Retrofit2Module_ProvideBasicRetrofitBuilderFactory(
      Provider<Context> contextProvider,
      Provider<UserAgentUseCase> userAgentUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.userAgentUseCaseProvider = userAgentUseCaseProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Each call builds a new OkHttpClient without auth, plus a new builder over it.
    return provideBasicRetrofitBuilder(contextProvider.get(), userAgentUseCaseProvider.get());
  }

  public static Retrofit2Module_ProvideBasicRetrofitBuilderFactory create(
      Provider<Context> contextProvider,
      Provider<UserAgentUseCase> userAgentUseCaseProvider) {
    return new Retrofit2Module_ProvideBasicRetrofitBuilderFactory(contextProvider, userAgentUseCaseProvider);
  }

  public static Retrofit.Builder provideBasicRetrofitBuilder(Context context, UserAgentUseCase userAgentUseCase) {
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(Retrofit2Module.INSTANCE.provideBasicRetrofitBuilder(context, userAgentUseCase));
  }
}
