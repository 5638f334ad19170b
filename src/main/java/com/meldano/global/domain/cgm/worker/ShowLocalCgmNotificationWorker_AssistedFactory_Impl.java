/*
 * Implements the ShowLocalCgmNotificationWorker assisted factory by passing every create call to
 * ShowLocalCgmNotificationWorker_Factory. That delegate supplies the four injected dependencies
 * alongside the runtime context and parameters.
 */
package com.meldano.global.domain.cgm.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class ShowLocalCgmNotificationWorker_AssistedFactory_Impl implements ShowLocalCgmNotificationWorker_AssistedFactory {
  private final ShowLocalCgmNotificationWorker_Factory delegateFactory;

  ShowLocalCgmNotificationWorker_AssistedFactory_Impl(
      ShowLocalCgmNotificationWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ShowLocalCgmNotificationWorker create(Context context, WorkerParameters workerParams) {
    // A new worker object comes back on each call, and the delegate asks all of its providers for
    // dependencies each time.
    return delegateFactory.get(context, workerParams);
  }

  /**
   * Both static entry points wrap one impl in a constant provider, so all lookups share the same
   * factory object.
   */
  public static Provider<ShowLocalCgmNotificationWorker_AssistedFactory> create(
      ShowLocalCgmNotificationWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ShowLocalCgmNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ShowLocalCgmNotificationWorker_AssistedFactory> createFactoryProvider(
      ShowLocalCgmNotificationWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ShowLocalCgmNotificationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
