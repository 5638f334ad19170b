/*
 * Dagger factory for SharedPreferences. get takes a context from the ApplicationContext-qualified
 * provider and hands it to PreferenceModule's provideSharedPreferences. The static method lets
 * callers build the value without a factory object.
 */
package com.meldano.foundation.preference;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreferenceModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public PreferenceModule_ProvideSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Calls the module on every get. Dagger caches Singleton-scoped bindings, so the component
    // runs this once.
    return provideSharedPreferences(contextProvider.get());
  }

  public static PreferenceModule_ProvideSharedPreferencesFactory create(Provider<Context> contextProvider) {
    return new PreferenceModule_ProvideSharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context context) {
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(PreferenceModule.INSTANCE.provideSharedPreferences(context));
  }
}
