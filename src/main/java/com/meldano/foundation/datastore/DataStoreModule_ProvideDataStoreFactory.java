/*
 * Supplies the module's DataStore type, not the library's androidx DataStore, by passing the
 * library Preferences DataStore from its provider into DataStoreModule.provideDataStore. The
 * metadata records Singleton scope. get itself keeps no cache and calls the provider and the
 * module on every call.
 */
package com.meldano.foundation.datastore;

import androidx.datastore.preferences.core.Preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataStoreModule_ProvideDataStoreFactory implements Factory<DataStore> {
  private final Provider<androidx.datastore.core.DataStore<Preferences>> dataStoreProvider;

  public DataStoreModule_ProvideDataStoreFactory(
      Provider<androidx.datastore.core.DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public DataStore get() {
    return provideDataStore(dataStoreProvider.get());
  }

  public static DataStoreModule_ProvideDataStoreFactory create(
      Provider<androidx.datastore.core.DataStore<Preferences>> dataStoreProvider) {
    return new DataStoreModule_ProvideDataStoreFactory(dataStoreProvider);
  }

  public static DataStore provideDataStore(androidx.datastore.core.DataStore<Preferences> dataStore) {
    // checkNotNullFromProvides throws if the module method returns null, so get never hands out
    // null.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideDataStore(dataStore));
  }
}
