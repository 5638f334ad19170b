/*
 * Creates GlucoseNotificationLocalDataSource objects backed by a DataStore taken from a provider.
 * get resolves the store and delegates to newInstance, which runs the constructor.
 */
package com.meldano.global.data.cgm.datasource;

import com.meldano.foundation.datastore.DataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so each get yields a distinct data source, though they share one DataStore
 * whenever the provider returns the same store.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GlucoseNotificationLocalDataSource_Factory implements Factory<GlucoseNotificationLocalDataSource> {
  // Kept unresolved so the DataStore is only looked up when get runs.
  private final Provider<DataStore> dataStoreProvider;

  public GlucoseNotificationLocalDataSource_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public GlucoseNotificationLocalDataSource get() {
    return newInstance(dataStoreProvider.get());
  }

  public static GlucoseNotificationLocalDataSource_Factory create(
      Provider<DataStore> dataStoreProvider) {
    return new GlucoseNotificationLocalDataSource_Factory(dataStoreProvider);
  }

  public static GlucoseNotificationLocalDataSource newInstance(DataStore dataStore) {
    return new GlucoseNotificationLocalDataSource(dataStore);
  }
}
