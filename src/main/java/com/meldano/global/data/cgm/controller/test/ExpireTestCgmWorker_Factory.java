/*
 * Holds the injected part of ExpireTestCgmWorker construction: only the TestCgmController comes
 * from a provider, while the Context and WorkerParameters are passed in by the caller on each
 * get() call. Because get() needs those two arguments, the class does not implement Factory and is
 * reached through the assisted factory instead.
 */
package com.meldano.global.data.cgm.controller.test;

import android.content.Context;

import androidx.work.WorkerParameters;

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
public final class ExpireTestCgmWorker_Factory {
  private final Provider<TestCgmController> cgmControllerProvider;

  public ExpireTestCgmWorker_Factory(Provider<TestCgmController> cgmControllerProvider) {
    this.cgmControllerProvider = cgmControllerProvider;
  }

  public ExpireTestCgmWorker get(Context appContext, WorkerParameters params) {
    // The controller is resolved from its provider on every call, so whether workers share one
    // controller depends on that binding's scope.
    return newInstance(appContext, params, cgmControllerProvider.get());
  }

  public static ExpireTestCgmWorker_Factory create(
      Provider<TestCgmController> cgmControllerProvider) {
    return new ExpireTestCgmWorker_Factory(cgmControllerProvider);
  }

  public static ExpireTestCgmWorker newInstance(Context appContext, WorkerParameters params,
      TestCgmController cgmController) {
    return new ExpireTestCgmWorker(appContext, params, cgmController);
  }
}
