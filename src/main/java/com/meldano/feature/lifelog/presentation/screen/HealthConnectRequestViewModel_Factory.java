/*
 * Produces HealthConnectRequestViewModel from two providers, one for the Health Connect
 * accessibility use case and one for the DataStore. get reads both providers at call time and
 * passes the values to newInstance, so every get call creates a separate view model. Whether those
 * view models share the same DataStore depends on how the injected provider is scoped. create only
 * stores the providers.
 */
package com.meldano.feature.lifelog.presentation.screen;

import com.meldano.foundation.datastore.DataStore;
import com.meldano.shared_feature.health_connect.domain.usecase.HealthConnectAccessibilityUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HealthConnectRequestViewModel_Factory implements Factory<HealthConnectRequestViewModel> {
  private final Provider<HealthConnectAccessibilityUseCase> accessibilityUseCaseProvider;

  private final Provider<DataStore> dataStoreProvider;

  public HealthConnectRequestViewModel_Factory(
      Provider<HealthConnectAccessibilityUseCase> accessibilityUseCaseProvider,
      Provider<DataStore> dataStoreProvider) {
    this.accessibilityUseCaseProvider = accessibilityUseCaseProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public HealthConnectRequestViewModel get() {
    // The accessibility use case comes first and the DataStore second, the same order the view
    // model's constructor takes them.
    return newInstance(accessibilityUseCaseProvider.get(), dataStoreProvider.get());
  }

  public static HealthConnectRequestViewModel_Factory create(
      Provider<HealthConnectAccessibilityUseCase> accessibilityUseCaseProvider,
      Provider<DataStore> dataStoreProvider) {
    return new HealthConnectRequestViewModel_Factory(accessibilityUseCaseProvider, dataStoreProvider);
  }

  public static HealthConnectRequestViewModel newInstance(
      HealthConnectAccessibilityUseCase accessibilityUseCase, DataStore dataStore) {
    // Lets callers or tests build the view model directly from ready dependencies, without
    // providers.
    return new HealthConnectRequestViewModel(accessibilityUseCase, dataStore);
  }
}
