/*
 * Supplies AuthUseCase objects backed by SharedPreferences. create wraps a preferences provider,
 * and get asks it for the current SharedPreferences and passes that to newInstance, which invokes
 * the constructor.
 */
package com.meldano.global.domain.usecase;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthUseCase_Factory implements Factory<AuthUseCase> {
  // Unqualified binding: whichever SharedPreferences the graph binds without a qualifier is the
  // one used.
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AuthUseCase_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AuthUseCase get() {
    // Each call yields a fresh AuthUseCase, and the provider is consulted again every time.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static AuthUseCase_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AuthUseCase_Factory(sharedPreferencesProvider);
  }

  public static AuthUseCase newInstance(SharedPreferences sharedPreferences) {
    return new AuthUseCase(sharedPreferences);
  }
}
