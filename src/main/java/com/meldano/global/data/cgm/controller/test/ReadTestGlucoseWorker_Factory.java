/*
 * Holds the injected part of ReadTestGlucoseWorker construction: only the DataStore comes from a
 * provider, while the Context and WorkerParameters are passed in by the caller on each get() call.
 * Because get() needs those two arguments, the class does not implement Factory and is reached
 * through the assisted factory instead.
 */
package com.meldano.global.data.cgm.controller.test;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.meldano.foundation.datastore.DataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReadTestGlucoseWorker_Factory {
  private final Provider<DataStore> dataStoreProvider;

  public ReadTestGlucoseWorker_Factory(Provider<DataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  public ReadTestGlucoseWorker get(Context appContext, WorkerParameters params) {
    // The DataStore is resolved from its provider on every call, so whether workers share one
    // store depends on that binding's scope.
    return newInstance(appContext, params, dataStoreProvider.get());
  }

  public static ReadTestGlucoseWorker_Factory create(Provider<DataStore> dataStoreProvider) {
    return new ReadTestGlucoseWorker_Factory(dataStoreProvider);
  }

  public static ReadTestGlucoseWorker newInstance(Context appContext, WorkerParameters params,
      DataStore dataStore) {
    return new ReadTestGlucoseWorker(appContext, params, dataStore);
  }
}
