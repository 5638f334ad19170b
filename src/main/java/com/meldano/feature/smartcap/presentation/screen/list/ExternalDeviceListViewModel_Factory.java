/*
 * Builds ExternalDeviceListViewModel instances for injection from four stored providers. create()
 * wraps them in a factory, get() resolves each one once per call, and newInstance() runs the
 * constructor with the resolved values. The providers, fixed at construction, are the only state
 * the factory keeps.
 */
package com.meldano.feature.smartcap.presentation.screen.list;

import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection;
import com.meldano.feature.smartcap.domain.smartcap.SmartCapRepository;
import com.meldano.global.domain.usecase.AccessResourceUseCase;
import com.meldano.global.domain.usecase.BleOnOffStatusUseCase;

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
public final class ExternalDeviceListViewModel_Factory implements Factory<ExternalDeviceListViewModel> {
  private final Provider<SmartCapRepository> smartCapRepositoryProvider;

  // Supplies the BleOnOffStatusUseCase argument. Like the other providers, it is not resolved
  // until get() runs.
  private final Provider<BleOnOffStatusUseCase> bluetoothStateUseCaseProvider;

  private final Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider;

  private final Provider<AccessResourceUseCase> resourceProvider;

  public ExternalDeviceListViewModel_Factory(
      Provider<SmartCapRepository> smartCapRepositoryProvider,
      Provider<BleOnOffStatusUseCase> bluetoothStateUseCaseProvider,
      Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    this.smartCapRepositoryProvider = smartCapRepositoryProvider;
    this.bluetoothStateUseCaseProvider = bluetoothStateUseCaseProvider;
    this.smartCapManagerCollectionProvider = smartCapManagerCollectionProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public ExternalDeviceListViewModel get() {
    // Resolution order (repository, BLE use case, collection, resource) follows the constructor
    // parameters, not the field order. A provider that throws stops construction before the view
    // model exists.
    return newInstance(smartCapRepositoryProvider.get(), bluetoothStateUseCaseProvider.get(), smartCapManagerCollectionProvider.get(), resourceProvider.get());
  }

  // Static counterpart of the constructor with the same parameter order, letting the container
  // build the factory without calling new.
  public static ExternalDeviceListViewModel_Factory create(
      Provider<SmartCapRepository> smartCapRepositoryProvider,
      Provider<BleOnOffStatusUseCase> bluetoothStateUseCaseProvider,
      Provider<SmartCapManagerCollection> smartCapManagerCollectionProvider,
      Provider<AccessResourceUseCase> resourceProvider) {
    return new ExternalDeviceListViewModel_Factory(smartCapRepositoryProvider, bluetoothStateUseCaseProvider, smartCapManagerCollectionProvider, resourceProvider);
  }

  // Callable directly with already-built dependencies; nothing is checked before they reach the
  // constructor.
  public static ExternalDeviceListViewModel newInstance(SmartCapRepository smartCapRepository,
      BleOnOffStatusUseCase bluetoothStateUseCase,
      SmartCapManagerCollection smartCapManagerCollection, AccessResourceUseCase resource) {
    return new ExternalDeviceListViewModel(smartCapRepository, bluetoothStateUseCase, smartCapManagerCollection, resource);
  }
}
