/*
 * Creates an IgnoringBatteryOptimizationsUseCase from the application-qualified Context held by
 * contextProvider. create() only wraps the provider, and get() resolves the Context and hands it
 * to newInstance, which calls the constructor.
 */
package com.meldano.global.domain.permission;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * With empty scope metadata the binding is unscoped, and each get() builds a new use case.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class IgnoringBatteryOptimizationsUseCase_Factory implements Factory<IgnoringBatteryOptimizationsUseCase> {
  private final Provider<Context> contextProvider;

  public IgnoringBatteryOptimizationsUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IgnoringBatteryOptimizationsUseCase get() {
    return newInstance(contextProvider.get());
  }

  public static IgnoringBatteryOptimizationsUseCase_Factory create(
      Provider<Context> contextProvider) {
    return new IgnoringBatteryOptimizationsUseCase_Factory(contextProvider);
  }

  // Direct path for a caller that already has a Context.
  public static IgnoringBatteryOptimizationsUseCase newInstance(Context context) {
    return new IgnoringBatteryOptimizationsUseCase(context);
  }
}
