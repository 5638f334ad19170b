/*
 * Assembles a CgmControllerProxy from a coroutine scope, a DataStore and four controllers:
 * CareSens, G7, test and none. get resolves all six providers on each call and passes them in
 * constructor order to newInstance. create builds the factory from the same six providers in the
 * same order.
 */
package com.meldano.global.data.cgm.proxy;

import com.meldano.foundation.datastore.DataStore;
import com.meldano.global.data.cgm.controller.CareSensCgmController;
import com.meldano.global.data.cgm.controller.G7CgmController;
import com.meldano.global.data.cgm.controller.NoneCgmController;
import com.meldano.global.data.cgm.controller.test.TestCgmController;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The Singleton scope is only recorded here. get constructs a new proxy each time, so a single
 * shared proxy must come from a caller that keeps the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.meldano.global.data.di.ApplicationScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CgmControllerProxy_Factory implements Factory<CgmControllerProxy> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<CareSensCgmController> careSensCgmControllerProvider;

  private final Provider<G7CgmController> g7CgmControllerProvider;

  private final Provider<TestCgmController> testCgmControllerProvider;

  private final Provider<NoneCgmController> noneCgmControllerProvider;

  // Each provider is stored unresolved, so building the factory creates no controller, scope or
  // DataStore.
  public CgmControllerProxy_Factory(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<CareSensCgmController> careSensCgmControllerProvider,
      Provider<G7CgmController> g7CgmControllerProvider,
      Provider<TestCgmController> testCgmControllerProvider,
      Provider<NoneCgmController> noneCgmControllerProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.careSensCgmControllerProvider = careSensCgmControllerProvider;
    this.g7CgmControllerProvider = g7CgmControllerProvider;
    this.testCgmControllerProvider = testCgmControllerProvider;
    this.noneCgmControllerProvider = noneCgmControllerProvider;
  }

  @Override
  public CgmControllerProxy get() {
    // All six providers are resolved on every get, left to right as Java evaluates arguments, so
    // the scope is obtained first and the none controller last. An exception from any provider
    // aborts construction of the proxy.
    return newInstance(coroutineScopeProvider.get(), dataStoreProvider.get(), careSensCgmControllerProvider.get(), g7CgmControllerProvider.get(), testCgmControllerProvider.get(), noneCgmControllerProvider.get());
  }

  public static CgmControllerProxy_Factory create(Provider<CoroutineScope> coroutineScopeProvider,
      Provider<DataStore> dataStoreProvider,
      Provider<CareSensCgmController> careSensCgmControllerProvider,
      Provider<G7CgmController> g7CgmControllerProvider,
      Provider<TestCgmController> testCgmControllerProvider,
      Provider<NoneCgmController> noneCgmControllerProvider) {
    return new CgmControllerProxy_Factory(coroutineScopeProvider, dataStoreProvider, careSensCgmControllerProvider, g7CgmControllerProvider, testCgmControllerProvider, noneCgmControllerProvider);
  }

  // Builds the proxy from objects already in hand, with no providers involved.
  public static CgmControllerProxy newInstance(CoroutineScope coroutineScope,
      DataStore dataStore, CareSensCgmController careSensCgmController,
      G7CgmController g7CgmController, TestCgmController testCgmController,
      NoneCgmController noneCgmController) {
    return new CgmControllerProxy(coroutineScope, dataStore, careSensCgmController, g7CgmController, testCgmController, noneCgmController);
  }
}
