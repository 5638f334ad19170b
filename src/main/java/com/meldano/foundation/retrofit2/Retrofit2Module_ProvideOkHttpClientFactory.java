/*
 * Dagger factory for the signed-in OkHttpClient. It keeps one provider per dependency, and on get
 * it resolves all six and passes them to Retrofit2Module's provideOkHttpClient. The context comes
 * from the ApplicationContext qualifier. The binding is Singleton-scoped, so Dagger caches the
 * first client and every builder that injects OkHttpClient shares it.
 */
package com.meldano.foundation.retrofit2;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldano.feature_toggle.FeatureToggle;
import com.meldano.foundation.retrofit2.interceptor.AccessTokenManager;
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase;
import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Retrofit2Module_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  // Application context, used by InfraMaintenanceInterceptor.
  private final Provider<Context> contextProvider;

  // Used only by AuthInterceptor.
  private final Provider<RequestRestartAppUseCase> restartAppUseCaseProvider;

  // Used only by AuthInterceptor.
  private final Provider<AccessTokenManager> accessTokenManagerProvider;

  // Used by both UserAgentInterceptor and AuthInterceptor.
  private final Provider<UserAgentUseCase> userAgentUseCaseProvider;

  // Used only by AuthInterceptor.
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  // Used only by AuthInterceptor.
  private final Provider<FeatureToggle> featureToggleProvider;

  public Retrofit2Module_ProvideOkHttpClientFactory(
      Provider<Context> contextProvider,
      Provider<RequestRestartAppUseCase> restartAppUseCaseProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<UserAgentUseCase> userAgentUseCaseProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FeatureToggle> featureToggleProvider) {
    this.contextProvider = contextProvider;
    this.restartAppUseCaseProvider = restartAppUseCaseProvider;
    this.accessTokenManagerProvider = accessTokenManagerProvider;
    this.userAgentUseCaseProvider = userAgentUseCaseProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.featureToggleProvider = featureToggleProvider;
  }

  @Override
  public OkHttpClient get() {
    // Builds a new client on every call. The Singleton caching keeps this to once per component.
    return provideOkHttpClient(contextProvider.get(), restartAppUseCaseProvider.get(), accessTokenManagerProvider.get(), userAgentUseCaseProvider.get(), sharedPreferencesProvider.get(), featureToggleProvider.get());
  }

  public static Retrofit2Module_ProvideOkHttpClientFactory create(
      Provider<Context> contextProvider,
      Provider<RequestRestartAppUseCase> restartAppUseCaseProvider,
      Provider<AccessTokenManager> accessTokenManagerProvider,
      Provider<UserAgentUseCase> userAgentUseCaseProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FeatureToggle> featureToggleProvider) {
    return new Retrofit2Module_ProvideOkHttpClientFactory(contextProvider, restartAppUseCaseProvider, accessTokenManagerProvider, userAgentUseCaseProvider, sharedPreferencesProvider, featureToggleProvider);
  }

  public static OkHttpClient provideOkHttpClient(
      Context context,
      RequestRestartAppUseCase restartAppUseCase,
      AccessTokenManager accessTokenManager,
      UserAgentUseCase userAgentUseCase,
      SharedPreferences sharedPreferences,
      FeatureToggle featureToggle) {
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(Retrofit2Module.INSTANCE.provideOkHttpClient(context, restartAppUseCase, accessTokenManager, userAgentUseCase, sharedPreferences, featureToggle));
  }
}
