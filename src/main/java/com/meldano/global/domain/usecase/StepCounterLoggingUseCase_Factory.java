/*
 * Creates StepCounterLoggingUseCase instances for Dagger from three providers: an
 * application-qualified Context, a StepCounterRepository and a BatteryUseCase. create stores the
 * providers in a new factory. get resolves each provider and forwards the results to newInstance,
 * which invokes the constructor with the same three arguments in the same order. No instance is
 * cached, so each get yields a separate use case.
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
public final class StepCounterLoggingUseCase_Factory implements Factory<StepCounterLoggingUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<StepCounterRepository> stepCounterRepositoryProvider;

  /**
   * This is the third constructor argument. The field order is free, but the argument order in get
   * and newInstance must match the StepCounterLoggingUseCase constructor.
   */
  private final Provider<BatteryUseCase> batteryUseCaseProvider;

  public StepCounterLoggingUseCase_Factory(Provider<Context> contextProvider,
      Provider<StepCounterRepository> stepCounterRepositoryProvider,
      Provider<BatteryUseCase> batteryUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.stepCounterRepositoryProvider = stepCounterRepositoryProvider;
    this.batteryUseCaseProvider = batteryUseCaseProvider;
  }

  @Override
  public StepCounterLoggingUseCase get() {
    return newInstance(contextProvider.get(), stepCounterRepositoryProvider.get(), batteryUseCaseProvider.get());
  }

  public static StepCounterLoggingUseCase_Factory create(Provider<Context> contextProvider,
      Provider<StepCounterRepository> stepCounterRepositoryProvider,
      Provider<BatteryUseCase> batteryUseCaseProvider) {
    return new StepCounterLoggingUseCase_Factory(contextProvider, stepCounterRepositoryProvider, batteryUseCaseProvider);
  }

  public static StepCounterLoggingUseCase newInstance(Context context,
      StepCounterRepository stepCounterRepository, BatteryUseCase batteryUseCase) {
    return new StepCounterLoggingUseCase(context, stepCounterRepository, batteryUseCase);
  }
}
