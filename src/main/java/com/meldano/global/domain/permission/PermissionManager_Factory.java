/*
 * Builds a PermissionManager from the application Context and an
 * IgnoringBatteryOptimizationsUseCase. create() and the constructor only store the two providers.
 * get() resolves them, Context first, and passes both values to newInstance, which is the one
 * place that calls the PermissionManager constructor.
 */
package com.meldano.global.domain.permission;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PermissionManager_Factory implements Factory<PermissionManager> {
  private final Provider<Context> contextProvider;

  // Resolved on every get(), so each PermissionManager receives whatever instance this provider
  // yields at that moment.
  private final Provider<IgnoringBatteryOptimizationsUseCase> batteryOptimizationsProvider;

  public PermissionManager_Factory(Provider<Context> contextProvider,
      Provider<IgnoringBatteryOptimizationsUseCase> batteryOptimizationsProvider) {
    this.contextProvider = contextProvider;
    this.batteryOptimizationsProvider = batteryOptimizationsProvider;
  }

  @Override
  public PermissionManager get() {
    // The argument order must match newInstance and the constructor: the Context first, then the
    // use case.
    return newInstance(contextProvider.get(), batteryOptimizationsProvider.get());
  }

  public static PermissionManager_Factory create(Provider<Context> contextProvider,
      Provider<IgnoringBatteryOptimizationsUseCase> batteryOptimizationsProvider) {
    return new PermissionManager_Factory(contextProvider, batteryOptimizationsProvider);
  }

  public static PermissionManager newInstance(Context context,
      IgnoringBatteryOptimizationsUseCase batteryOptimizations) {
    return new PermissionManager(context, batteryOptimizations);
  }
}
