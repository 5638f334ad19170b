/*
 * Builds HealthConnectViewModel objects for dependency injection. create wraps a provider of
 * HealthConnectAccessibilityUseCase once, and each get asks that provider for a use case and
 * passes it to newInstance. The factory keeps no view model, so every get returns a new one.
 */
package com.meldano.feature.setting.presentation.viewmodel;

import com.meldano.shared_feature.health_connect.domain.usecase.HealthConnectAccessibilityUseCase;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class HealthConnectViewModel_Factory implements Factory<HealthConnectViewModel> {
  // The provider is stored, not resolved, so the use case is fetched on each get rather than when
  // the factory is built.
  private final Provider<HealthConnectAccessibilityUseCase> accessibilityUseCaseProvider;

  public HealthConnectViewModel_Factory(
      Provider<HealthConnectAccessibilityUseCase> accessibilityUseCaseProvider) {
    this.accessibilityUseCaseProvider = accessibilityUseCaseProvider;
  }

  @Override
  public HealthConnectViewModel get() {
    return newInstance(accessibilityUseCaseProvider.get());
  }

  public static HealthConnectViewModel_Factory create(
      Provider<HealthConnectAccessibilityUseCase> accessibilityUseCaseProvider) {
    return new HealthConnectViewModel_Factory(accessibilityUseCaseProvider);
  }

  // Static path that calls the constructor directly, for callers that already hold a use case and
  // need no provider.
  public static HealthConnectViewModel newInstance(
      HealthConnectAccessibilityUseCase accessibilityUseCase) {
    return new HealthConnectViewModel(accessibilityUseCase);
  }
}
