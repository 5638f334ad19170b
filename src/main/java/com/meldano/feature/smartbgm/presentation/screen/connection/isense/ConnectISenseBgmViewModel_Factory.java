/*
 * Builds ConnectISenseBgmViewModel from five dependencies, each held as a Provider. The
 * constructor only stores the providers and resolves nothing. On each get call, one value is
 * pulled from every provider and passed to newInstance in constructor order. Because each factory
 * carries its own providers, create makes a new factory per call rather than returning a shared
 * one. newInstance can also be called directly with values that are already resolved.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection.isense;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.smartbgm.data.SmartBgmMonitor;
import com.meldano.feature.smartbgm.data.manager.SmartBgmSdkManager;
import com.meldano.feature.smartbgm.domain.usecase.RegisterSmartBgmUseCase;
import com.meldano.feature.smartbgm.domain.usecase.UnregisterSmartBgmUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectISenseBgmViewModel_Factory implements Factory<ConnectISenseBgmViewModel> {
  /**
   * Providers are kept instead of values so that resolution waits until get. Whether a provider
   * returns the same object each time depends on how that dependency is scoped in the graph.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SmartBgmMonitor> smartBgmMonitorProvider;

  private final Provider<SmartBgmSdkManager> smartBgmSdkManagerProvider;

  private final Provider<RegisterSmartBgmUseCase> registerSmartBgmUseCaseProvider;

  private final Provider<UnregisterSmartBgmUseCase> unregisterSmartBgmUseCaseProvider;

  public ConnectISenseBgmViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SmartBgmMonitor> smartBgmMonitorProvider,
      Provider<SmartBgmSdkManager> smartBgmSdkManagerProvider,
      Provider<RegisterSmartBgmUseCase> registerSmartBgmUseCaseProvider,
      Provider<UnregisterSmartBgmUseCase> unregisterSmartBgmUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.smartBgmMonitorProvider = smartBgmMonitorProvider;
    this.smartBgmSdkManagerProvider = smartBgmSdkManagerProvider;
    this.registerSmartBgmUseCaseProvider = registerSmartBgmUseCaseProvider;
    this.unregisterSmartBgmUseCaseProvider = unregisterSmartBgmUseCaseProvider;
  }

  @Override
  public ConnectISenseBgmViewModel get() {
    // Asks every provider again on each call, so two get calls give two view models, each wired
    // with whatever the providers return at that moment.
    return newInstance(savedStateHandleProvider.get(), smartBgmMonitorProvider.get(), smartBgmSdkManagerProvider.get(), registerSmartBgmUseCaseProvider.get(), unregisterSmartBgmUseCaseProvider.get());
  }

  /**
   * Returns a fresh factory on every call, since the providers passed in belong to this factory
   * alone.
   */
  public static ConnectISenseBgmViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SmartBgmMonitor> smartBgmMonitorProvider,
      Provider<SmartBgmSdkManager> smartBgmSdkManagerProvider,
      Provider<RegisterSmartBgmUseCase> registerSmartBgmUseCaseProvider,
      Provider<UnregisterSmartBgmUseCase> unregisterSmartBgmUseCaseProvider) {
    return new ConnectISenseBgmViewModel_Factory(savedStateHandleProvider, smartBgmMonitorProvider, smartBgmSdkManagerProvider, registerSmartBgmUseCaseProvider, unregisterSmartBgmUseCaseProvider);
  }

  /**
   * Skips the providers entirely. The caller must pass resolved values in the same order the view
   * model constructor takes them.
   */
  public static ConnectISenseBgmViewModel newInstance(SavedStateHandle savedStateHandle,
      SmartBgmMonitor smartBgmMonitor, SmartBgmSdkManager smartBgmSdkManager,
      RegisterSmartBgmUseCase registerSmartBgmUseCase,
      UnregisterSmartBgmUseCase unregisterSmartBgmUseCase) {
    return new ConnectISenseBgmViewModel(savedStateHandle, smartBgmMonitor, smartBgmSdkManager, registerSmartBgmUseCase, unregisterSmartBgmUseCase);
  }
}
