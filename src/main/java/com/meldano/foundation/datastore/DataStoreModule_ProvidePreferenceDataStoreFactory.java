/*
 * Supplies the library Preferences DataStore by passing the Context from its provider into
 * DataStoreModule.providePreferenceDataStore. The qualifier metadata records that this Context is
 * the application context, and the scope metadata records Singleton. get holds no cache of its own
 * and calls through on every invocation.
 */
package com.meldano.foundation.datastore;

import android.content.Context;

import androidx.datastore.preferences.core.Preferences;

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
public final class DataStoreModule_ProvidePreferenceDataStoreFactory implements Factory<androidx.datastore.core.DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public DataStoreModule_ProvidePreferenceDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public androidx.datastore.core.DataStore<Preferences> get() {
    return providePreferenceDataStore(contextProvider.get());
  }

  public static DataStoreModule_ProvidePreferenceDataStoreFactory create(Provider<Context> contextProvider) {
    return new DataStoreModule_ProvidePreferenceDataStoreFactory(contextProvider);
  }

  public static androidx.datastore.core.DataStore<Preferences> providePreferenceDataStore(Context context) {
    // checkNotNullFromProvides throws if the module returns null, so callers of get never receive
    // null.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.providePreferenceDataStore(context));
  }
}
