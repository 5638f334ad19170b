/*
 * Assembles a CgmSensorDataSourceProxy from a DataStore, a coroutine scope and the CareSens, G7,
 * test and none controllers. get resolves the six providers on each call and passes them to
 * newInstance, which forwards them to the constructor. create wraps the providers into a factory.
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
public final class CgmSensorDataSourceProxy_Factory implements Factory<CgmSensorDataSourceProxy> {
  // Unlike CgmControllerProxy_Factory, the DataStore comes before the coroutine scope here. The
  // constructor, create, get and newInstance all keep that order.
  private final Provider<DataStore> dataStoreProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<CareSensCgmController> careSensCgmControllerProvider;

  private final Provider<G7CgmController> g7CgmControllerProvider;

  private final Provider<TestCgmController> testCgmControllerProvider;

  private final Provider<NoneCgmController> noneCgmControllerProvider;

  public CgmSensorDataSourceProxy_Factory(Provider<DataStore> dataStoreProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CareSensCgmController> careSensCgmControllerProvider,
      Provider<G7CgmController> g7CgmControllerProvider,
      Provider<TestCgmController> testCgmControllerProvider,
      Provider<NoneCgmController> noneCgmControllerProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.careSensCgmControllerProvider = careSensCgmControllerProvider;
    this.g7CgmControllerProvider = g7CgmControllerProvider;
    this.testCgmControllerProvider = testCgmControllerProvider;
    this.noneCgmControllerProvider = noneCgmControllerProvider;
  }

  @Override
  public CgmSensorDataSourceProxy get() {
    // Arguments are evaluated left to right, so the DataStore is resolved first and the none
    // controller last on every call. An exception from any provider means no proxy is built.
    return newInstance(dataStoreProvider.get(), coroutineScopeProvider.get(), careSensCgmControllerProvider.get(), g7CgmControllerProvider.get(), testCgmControllerProvider.get(), noneCgmControllerProvider.get());
  }

  public static CgmSensorDataSourceProxy_Factory create(Provider<DataStore> dataStoreProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CareSensCgmController> careSensCgmControllerProvider,
      Provider<G7CgmController> g7CgmControllerProvider,
      Provider<TestCgmController> testCgmControllerProvider,
      Provider<NoneCgmController> noneCgmControllerProvider) {
    return new CgmSensorDataSourceProxy_Factory(dataStoreProvider, coroutineScopeProvider, careSensCgmControllerProvider, g7CgmControllerProvider, testCgmControllerProvider, noneCgmControllerProvider);
  }

  // Builds the proxy from objects already in hand, with no providers involved.
  public static CgmSensorDataSourceProxy newInstance(DataStore dataStore,
      CoroutineScope coroutineScope, CareSensCgmController careSensCgmController,
      G7CgmController g7CgmController, TestCgmController testCgmController,
      NoneCgmController noneCgmController) {
    return new CgmSensorDataSourceProxy(dataStore, coroutineScope, careSensCgmController, g7CgmController, testCgmController, noneCgmController);
  }
}
