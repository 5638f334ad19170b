/*
 * Implements the assisted factory by forwarding create(context, parameters) to a
 * StepCounterSyncWorker_Factory, which adds the repository and the logging use case. Both static
 * methods wrap one new implementation in an InstanceFactory, so the graph hands out that same
 * object on every request. They differ only in the Provider type returned.
 */
package com.meldano.global.domain.stepcounter.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StepCounterSyncWorker_AssistedFactory_Impl implements StepCounterSyncWorker_AssistedFactory {
  private final StepCounterSyncWorker_Factory delegateFactory;

  // Package-private, so code outside this package gets instances through the static methods.
  StepCounterSyncWorker_AssistedFactory_Impl(StepCounterSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StepCounterSyncWorker create(Context context, WorkerParameters parameters) {
    // The Context and parameters pass through unchanged, and a new worker is built on each call.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<StepCounterSyncWorker_AssistedFactory> create(
      StepCounterSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new StepCounterSyncWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<StepCounterSyncWorker_AssistedFactory> createFactoryProvider(
      StepCounterSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new StepCounterSyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
