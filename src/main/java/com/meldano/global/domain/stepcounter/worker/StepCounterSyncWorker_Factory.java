/*
 * Builds StepCounterSyncWorker instances from the run-time app Context and WorkerParameters plus
 * two injected dependencies, a StepCounterRepository and a StepCounterLoggingUseCase. Because
 * get() takes arguments, the class does not implement Factory, and
 * StepCounterSyncWorker_AssistedFactory_Impl calls it. Among the worker factories shown, it is the
 * only one with a second injected dependency.
 */
package com.meldano.global.domain.stepcounter.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.meldano.global.domain.stepcounter.repository.StepCounterRepository;
import com.meldano.global.domain.usecase.StepCounterLoggingUseCase;

import dagger.internal.DaggerGenerated;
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
public final class StepCounterSyncWorker_Factory {
  private final Provider<StepCounterRepository> stepCounterRepositoryProvider;

  // Read on each get(), alongside the repository, so every worker gets the logging use case that
  // this binding currently yields.
  private final Provider<StepCounterLoggingUseCase> stepCounterLoggingUseCaseProvider;

  public StepCounterSyncWorker_Factory(
      Provider<StepCounterRepository> stepCounterRepositoryProvider,
      Provider<StepCounterLoggingUseCase> stepCounterLoggingUseCaseProvider) {
    this.stepCounterRepositoryProvider = stepCounterRepositoryProvider;
    this.stepCounterLoggingUseCaseProvider = stepCounterLoggingUseCaseProvider;
  }

  public StepCounterSyncWorker get(Context appContext, WorkerParameters params) {
    // The repository provider is resolved before the logging use case provider. The per-call
    // Context and parameters come first in the argument list.
    return newInstance(appContext, params, stepCounterRepositoryProvider.get(), stepCounterLoggingUseCaseProvider.get());
  }

  public static StepCounterSyncWorker_Factory create(
      Provider<StepCounterRepository> stepCounterRepositoryProvider,
      Provider<StepCounterLoggingUseCase> stepCounterLoggingUseCaseProvider) {
    return new StepCounterSyncWorker_Factory(stepCounterRepositoryProvider, stepCounterLoggingUseCaseProvider);
  }

  // The order is Context, parameters, repository, logging use case, matching the worker
  // constructor. Callers that already hold all four values can use this without providers.
  public static StepCounterSyncWorker newInstance(Context appContext, WorkerParameters params,
      StepCounterRepository stepCounterRepository,
      StepCounterLoggingUseCase stepCounterLoggingUseCase) {
    return new StepCounterSyncWorker(appContext, params, stepCounterRepository, stepCounterLoggingUseCase);
  }
}
