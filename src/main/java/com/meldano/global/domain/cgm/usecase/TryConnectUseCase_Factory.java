/*
 * Builds TryConnectUseCase objects for Dagger from a CgmController and a CgmSensorDataSource. Both
 * providers are stored at construction, and each get() resolves them, controller first, and passes
 * them to newInstance, which calls the use case constructor.
 */
package com.meldano.global.domain.cgm.usecase;

import com.meldano.global.data.cgm.CgmSensorDataSource;
import com.meldano.global.data.cgm.controller.CgmController;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class TryConnectUseCase_Factory implements Factory<TryConnectUseCase> {
  // Declared without a qualifier, so the controller is looked up by type alone.
  private final Provider<CgmController> controllerProvider;

  private final Provider<CgmSensorDataSource> sensorDataSourceProvider;

  public TryConnectUseCase_Factory(Provider<CgmController> controllerProvider,
      Provider<CgmSensorDataSource> sensorDataSourceProvider) {
    this.controllerProvider = controllerProvider;
    this.sensorDataSourceProvider = sensorDataSourceProvider;
  }

  @Override
  public TryConnectUseCase get() {
    // Every call constructs a separate use case from whatever the two providers return.
    return newInstance(controllerProvider.get(), sensorDataSourceProvider.get());
  }

  public static TryConnectUseCase_Factory create(Provider<CgmController> controllerProvider,
      Provider<CgmSensorDataSource> sensorDataSourceProvider) {
    return new TryConnectUseCase_Factory(controllerProvider, sensorDataSourceProvider);
  }

  public static TryConnectUseCase newInstance(CgmController controller,
      CgmSensorDataSource sensorDataSource) {
    return new TryConnectUseCase(controller, sensorDataSource);
  }
}
