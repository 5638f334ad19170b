/*
 * Implements the assisted factory by forwarding create(context, parameters) to a
 * StepCounterResetWorker_Factory, which adds the injected repository. Both static methods wrap one
 * new implementation in an InstanceFactory, so the graph hands out that same object on every
 * request. They differ only in the Provider type they return.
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
public final class StepCounterResetWorker_AssistedFactory_Impl implements StepCounterResetWorker_AssistedFactory {
  private final StepCounterResetWorker_Factory delegateFactory;

  // Package-private, so code outside this package gets instances through the static methods.
  StepCounterResetWorker_AssistedFactory_Impl(StepCounterResetWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StepCounterResetWorker create(Context context, WorkerParameters parameters) {
    // The Context and parameters pass through unchanged, and a new worker is built on each call.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<StepCounterResetWorker_AssistedFactory> create(
      StepCounterResetWorker_Factory delegateFactory) {
    return InstanceFactory.create(new StepCounterResetWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<StepCounterResetWorker_AssistedFactory> createFactoryProvider(
      StepCounterResetWorker_Factory delegateFactory) {
    return InstanceFactory.create(new StepCounterResetWorker_AssistedFactory_Impl(delegateFactory));
  }
}
