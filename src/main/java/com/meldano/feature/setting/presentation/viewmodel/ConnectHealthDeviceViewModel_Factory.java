/*
 * Builds a ConnectHealthDeviceViewModel for Dagger from two providers, one for
 * BleOnOffStatusUseCase and one for SmartBgmMonitor. get() asks both providers for a value on
 * every call and passes the values to newInstance, which runs the constructor, so each call yields
 * a new view model. create() builds the factory from the same two providers as the public
 * constructor. newInstance serves callers that already hold both dependencies.
 */
package com.meldano.feature.setting.presentation.viewmodel;

import com.meldano.feature.smartbgm.data.SmartBgmMonitor;
import com.meldano.global.domain.usecase.BleOnOffStatusUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectHealthDeviceViewModel_Factory implements Factory<ConnectHealthDeviceViewModel> {
  private final Provider<BleOnOffStatusUseCase> bluetoothStateUseCaseProvider;

  private final Provider<SmartBgmMonitor> smartBgmMonitorProvider;

  public ConnectHealthDeviceViewModel_Factory(
      Provider<BleOnOffStatusUseCase> bluetoothStateUseCaseProvider,
      Provider<SmartBgmMonitor> smartBgmMonitorProvider) {
    this.bluetoothStateUseCaseProvider = bluetoothStateUseCaseProvider;
    this.smartBgmMonitorProvider = smartBgmMonitorProvider;
  }

  @Override
  public ConnectHealthDeviceViewModel get() {
    // Java evaluates arguments left to right, so the Bluetooth use case is fetched before the
    // monitor. If the first provider throws, the second is never asked and no view model is built.
    return newInstance(bluetoothStateUseCaseProvider.get(), smartBgmMonitorProvider.get());
  }

  public static ConnectHealthDeviceViewModel_Factory create(
      Provider<BleOnOffStatusUseCase> bluetoothStateUseCaseProvider,
      Provider<SmartBgmMonitor> smartBgmMonitorProvider) {
    return new ConnectHealthDeviceViewModel_Factory(bluetoothStateUseCaseProvider, smartBgmMonitorProvider);
  }

  public static ConnectHealthDeviceViewModel newInstance(
      BleOnOffStatusUseCase bluetoothStateUseCase, SmartBgmMonitor smartBgmMonitor) {
    return new ConnectHealthDeviceViewModel(bluetoothStateUseCase, smartBgmMonitor);
  }
}
