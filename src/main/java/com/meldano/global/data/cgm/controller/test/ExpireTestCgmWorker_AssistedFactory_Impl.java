/*
 * Implements the assisted factory by delegating to ExpireTestCgmWorker_Factory: create(appContext,
 * params) forwards the runtime Context and WorkerParameters, and the delegate adds the injected
 * TestCgmController. The two static methods each wrap a new instance in an InstanceFactory so the
 * graph can hand it out as a provider.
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
public final class ExpireTestCgmWorker_AssistedFactory_Impl implements ExpireTestCgmWorker_AssistedFactory {
  private final ExpireTestCgmWorker_Factory delegateFactory;

  ExpireTestCgmWorker_AssistedFactory_Impl(ExpireTestCgmWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ExpireTestCgmWorker create(Context appContext, WorkerParameters params) {
    return delegateFactory.get(appContext, params);
  }

  public static Provider<ExpireTestCgmWorker_AssistedFactory> create(
      ExpireTestCgmWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ExpireTestCgmWorker_AssistedFactory_Impl(delegateFactory));
  }

  // Same result as create(), but typed as dagger.internal.Provider rather than
  // javax.inject.Provider.
  public static dagger.internal.Provider<ExpireTestCgmWorker_AssistedFactory> createFactoryProvider(
      ExpireTestCgmWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ExpireTestCgmWorker_AssistedFactory_Impl(delegateFactory));
  }
}
