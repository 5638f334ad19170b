/*
 * Creates StepCounterRemoteDataSource instances around a StepCounterService taken from
 * stepCounterServiceProvider. create() wraps the provider, get() resolves the service on each
 * call, and newInstance passes it to the constructor.
 */
package com.meldano.global.domain.stepcounter.datasource;

import com.meldano.global.data.service.StepCounterService;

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
    "KotlinInternalInJava"
})
public final class StepCounterRemoteDataSource_Factory implements Factory<StepCounterRemoteDataSource> {
  private final Provider<StepCounterService> stepCounterServiceProvider;

  public StepCounterRemoteDataSource_Factory(
      Provider<StepCounterService> stepCounterServiceProvider) {
    this.stepCounterServiceProvider = stepCounterServiceProvider;
  }

  @Override
  public StepCounterRemoteDataSource get() {
    // A new data source on each call. Whether they share one service depends on the provider's
    // binding.
    return newInstance(stepCounterServiceProvider.get());
  }

  public static StepCounterRemoteDataSource_Factory create(
      Provider<StepCounterService> stepCounterServiceProvider) {
    return new StepCounterRemoteDataSource_Factory(stepCounterServiceProvider);
  }

  // Lets a caller that already has a service skip the provider.
  public static StepCounterRemoteDataSource newInstance(StepCounterService stepCounterService) {
    return new StepCounterRemoteDataSource(stepCounterService);
  }
}
