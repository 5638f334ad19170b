/*
 * Implements the assisted factory by forwarding create(context, parameters) to a
 * StepCounterPatchWorker_Factory, which adds the injected repository. Both static methods wrap one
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
public final class StepCounterPatchWorker_AssistedFactory_Impl implements StepCounterPatchWorker_AssistedFactory {
  private final StepCounterPatchWorker_Factory delegateFactory;

  // Package-private, so code outside this package gets instances through the static methods.
  StepCounterPatchWorker_AssistedFactory_Impl(StepCounterPatchWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StepCounterPatchWorker create(Context context, WorkerParameters parameters) {
    // The Context and parameters pass through unchanged, and a new worker is built on each call.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<StepCounterPatchWorker_AssistedFactory> create(
      StepCounterPatchWorker_Factory delegateFactory) {
    return InstanceFactory.create(new StepCounterPatchWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<StepCounterPatchWorker_AssistedFactory> createFactoryProvider(
      StepCounterPatchWorker_Factory delegateFactory) {
    return InstanceFactory.create(new StepCounterPatchWorker_AssistedFactory_Impl(delegateFactory));
  }
}
