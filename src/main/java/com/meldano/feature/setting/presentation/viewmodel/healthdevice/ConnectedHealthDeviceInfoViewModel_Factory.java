/*
 * Builds ConnectedHealthDeviceInfoViewModel instances for dependency injection. The constructor or
 * create stores four providers. Each get call asks every provider for a current value and passes
 * the values to newInstance, which calls the view-model constructor. The order is fixed:
 * saved-state handle, repository, unregister use case, then SDK manager. The factory keeps no
 * other state, so it can be shared, while each get yields a new view model.
 */
package com.meldano.feature.setting.presentation.viewmodel.healthdevice;

import androidx.lifecycle.SavedStateHandle;

import com.meldano.feature.smartbgm.data.manager.SmartBgmSdkManager;
import com.meldano.feature.smartbgm.data.repository.SmartBgmRepository;
import com.meldano.feature.smartbgm.domain.usecase.UnregisterSmartBgmUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ConnectedHealthDeviceInfoViewModel_Factory implements Factory<ConnectedHealthDeviceInfoViewModel> {
  /**
   * The factory keeps providers rather than values, so dependencies are resolved at each get and
   * not when the factory is built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SmartBgmRepository> smartBgmRepositoryProvider;

  private final Provider<UnregisterSmartBgmUseCase> unregisterSmartBgmUseCaseProvider;

  private final Provider<SmartBgmSdkManager> smartBgmSdkManagerProvider;

  public ConnectedHealthDeviceInfoViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SmartBgmRepository> smartBgmRepositoryProvider,
      Provider<UnregisterSmartBgmUseCase> unregisterSmartBgmUseCaseProvider,
      Provider<SmartBgmSdkManager> smartBgmSdkManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.smartBgmRepositoryProvider = smartBgmRepositoryProvider;
    this.unregisterSmartBgmUseCaseProvider = unregisterSmartBgmUseCaseProvider;
    this.smartBgmSdkManagerProvider = smartBgmSdkManagerProvider;
  }

  @Override
  public ConnectedHealthDeviceInfoViewModel get() {
    // Each provider is called once per request. Whether those values are shared between view
    // models depends on how each provider is scoped, not on this factory.
    return newInstance(savedStateHandleProvider.get(), smartBgmRepositoryProvider.get(), unregisterSmartBgmUseCaseProvider.get(), smartBgmSdkManagerProvider.get());
  }

  public static ConnectedHealthDeviceInfoViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SmartBgmRepository> smartBgmRepositoryProvider,
      Provider<UnregisterSmartBgmUseCase> unregisterSmartBgmUseCaseProvider,
      Provider<SmartBgmSdkManager> smartBgmSdkManagerProvider) {
    return new ConnectedHealthDeviceInfoViewModel_Factory(savedStateHandleProvider, smartBgmRepositoryProvider, unregisterSmartBgmUseCaseProvider, smartBgmSdkManagerProvider);
  }

  /**
   * Builds the view model directly from ready values without any providers. The argument order
   * must match the constructor's parameter order.
   */
  public static ConnectedHealthDeviceInfoViewModel newInstance(SavedStateHandle savedStateHandle,
      SmartBgmRepository smartBgmRepository, UnregisterSmartBgmUseCase unregisterSmartBgmUseCase,
      SmartBgmSdkManager smartBgmSdkManager) {
    return new ConnectedHealthDeviceInfoViewModel(savedStateHandle, smartBgmRepository, unregisterSmartBgmUseCase, smartBgmSdkManager);
  }
}
