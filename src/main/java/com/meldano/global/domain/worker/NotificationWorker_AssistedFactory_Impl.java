/*
 * Implements the assisted factory for NotificationWorker by forwarding the run-time context and
 * worker parameters to the delegate factory, which builds the worker. Each static method wraps one
 * new instance in a provider that returns that same instance on every call.
 */
package com.meldano.global.domain.worker;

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
public final class NotificationWorker_AssistedFactory_Impl implements NotificationWorker_AssistedFactory {
  private final NotificationWorker_Factory delegateFactory;

  NotificationWorker_AssistedFactory_Impl(NotificationWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public NotificationWorker create(Context appContext, WorkerParameters params) {
    // Each call builds a new worker through the delegate.
    return delegateFactory.get(appContext, params);
  }

  public static Provider<NotificationWorker_AssistedFactory> create(
      NotificationWorker_Factory delegateFactory) {
    return InstanceFactory.create(new NotificationWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<NotificationWorker_AssistedFactory> createFactoryProvider(
      NotificationWorker_Factory delegateFactory) {
    return InstanceFactory.create(new NotificationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
