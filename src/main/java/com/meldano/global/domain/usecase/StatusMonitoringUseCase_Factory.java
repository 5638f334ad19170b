/*
 * Supplies StatusMonitoringUseCase instances for Dagger by combining an application-qualified
 * Context with a StepCounterRepository. get reads both providers and hands the values to
 * newInstance, which calls the constructor. create builds the factory from the two providers.
 */
package com.meldano.global.domain.usecase;

import android.content.Context;

import com.meldano.global.domain.stepcounter.repository.StepCounterRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class StatusMonitoringUseCase_Factory implements Factory<StatusMonitoringUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<StepCounterRepository> stepCounterRepositoryProvider;

  public StatusMonitoringUseCase_Factory(Provider<Context> contextProvider,
      Provider<StepCounterRepository> stepCounterRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.stepCounterRepositoryProvider = stepCounterRepositoryProvider;
  }

  @Override
  public StatusMonitoringUseCase get() {
    // This binding is unscoped, so each call constructs a new StatusMonitoringUseCase and reads
    // both providers again, in the constructor's argument order.
    return newInstance(contextProvider.get(), stepCounterRepositoryProvider.get());
  }

  public static StatusMonitoringUseCase_Factory create(Provider<Context> contextProvider,
      Provider<StepCounterRepository> stepCounterRepositoryProvider) {
    return new StatusMonitoringUseCase_Factory(contextProvider, stepCounterRepositoryProvider);
  }

  public static StatusMonitoringUseCase newInstance(Context context,
      StepCounterRepository stepCounterRepository) {
    // Bypasses the providers, so callers that already hold a Context and a repository can build
    // the use case directly.
    return new StatusMonitoringUseCase(context, stepCounterRepository);
  }
}
