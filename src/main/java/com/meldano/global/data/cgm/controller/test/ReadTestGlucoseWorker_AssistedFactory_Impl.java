/*
 * Implements the assisted factory by delegating to ReadTestGlucoseWorker_Factory:
 * create(appContext, params) forwards the runtime Context and WorkerParameters, and the delegate
 * supplies the injected DataStore. The two static methods each wrap a new instance in an
 * InstanceFactory so the graph can hand it out as a provider.
 */
package com.meldano.global.data.cgm.controller.test;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReadTestGlucoseWorker_AssistedFactory_Impl implements ReadTestGlucoseWorker_AssistedFactory {
  private final ReadTestGlucoseWorker_Factory delegateFactory;

  ReadTestGlucoseWorker_AssistedFactory_Impl(ReadTestGlucoseWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ReadTestGlucoseWorker create(Context appContext, WorkerParameters params) {
    return delegateFactory.get(appContext, params);
  }

  public static Provider<ReadTestGlucoseWorker_AssistedFactory> create(
      ReadTestGlucoseWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ReadTestGlucoseWorker_AssistedFactory_Impl(delegateFactory));
  }

  // Same result as create(), but typed as dagger.internal.Provider rather than
  // javax.inject.Provider.
  public static dagger.internal.Provider<ReadTestGlucoseWorker_AssistedFactory> createFactoryProvider(
      ReadTestGlucoseWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ReadTestGlucoseWorker_AssistedFactory_Impl(delegateFactory));
  }
}
