/*
 * Implements the RestartScanWorker assisted factory by passing each create call to a
 * RestartScanWorker_Factory. That delegate adds the injected use case to the context and
 * parameters supplied at run time, so callers only ever provide those two runtime values.
 */
package com.meldano.global.domain.cgm.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class RestartScanWorker_AssistedFactory_Impl implements RestartScanWorker_AssistedFactory {
  private final RestartScanWorker_Factory delegateFactory;

  RestartScanWorker_AssistedFactory_Impl(RestartScanWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RestartScanWorker create(Context context, WorkerParameters workerParams) {
    // A new worker object comes back on every call, and the delegate asks its provider for the use
    // case each time.
    return delegateFactory.get(context, workerParams);
  }

  /**
   * Both static entry points wrap a single impl in a constant provider, so every lookup returns
   * the same factory object.
   */
  public static Provider<RestartScanWorker_AssistedFactory> create(
      RestartScanWorker_Factory delegateFactory) {
    return InstanceFactory.create(new RestartScanWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<RestartScanWorker_AssistedFactory> createFactoryProvider(
      RestartScanWorker_Factory delegateFactory) {
    return InstanceFactory.create(new RestartScanWorker_AssistedFactory_Impl(delegateFactory));
  }
}
