/*
 * Implements the assisted factory by forwarding the context and parameters to
 * TimeZoneUpdateWorker_Factory, which adds the user repository from its provider. The two static
 * methods each wrap one new implementation in an InstanceFactory, so every get on the returned
 * provider yields that same instance. They differ only in the Provider type returned.
 */
package com.meldano.virtualcare.receiver;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class TimeZoneUpdateWorker_AssistedFactory_Impl implements TimeZoneUpdateWorker_AssistedFactory {
  private final TimeZoneUpdateWorker_Factory delegateFactory;

  TimeZoneUpdateWorker_AssistedFactory_Impl(TimeZoneUpdateWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TimeZoneUpdateWorker create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  public static Provider<TimeZoneUpdateWorker_AssistedFactory> create(
      TimeZoneUpdateWorker_Factory delegateFactory) {
    return InstanceFactory.create(new TimeZoneUpdateWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<TimeZoneUpdateWorker_AssistedFactory> createFactoryProvider(
      TimeZoneUpdateWorker_Factory delegateFactory) {
    return InstanceFactory.create(new TimeZoneUpdateWorker_AssistedFactory_Impl(delegateFactory));
  }
}
