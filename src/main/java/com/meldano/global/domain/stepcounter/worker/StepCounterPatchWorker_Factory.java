/*
 * Builds StepCounterPatchWorker instances from two per-call values, the app Context and
 * WorkerParameters, plus a StepCounterRepository taken from a provider. Because get() needs those
 * run-time arguments, the class does not implement Factory.
 * StepCounterPatchWorker_AssistedFactory_Impl calls it instead.
 */
package com.meldano.global.domain.stepcounter.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.meldano.global.domain.stepcounter.repository.StepCounterRepository;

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
public final class StepCounterPatchWorker_Factory {
  private final Provider<StepCounterRepository> stepCounterRepositoryProvider;

  public StepCounterPatchWorker_Factory(
      Provider<StepCounterRepository> stepCounterRepositoryProvider) {
    this.stepCounterRepositoryProvider = stepCounterRepositoryProvider;
  }

  // The repository is requested on every call, so each worker receives whatever instance that
  // binding yields.
  public StepCounterPatchWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, stepCounterRepositoryProvider.get());
  }

  public static StepCounterPatchWorker_Factory create(
      Provider<StepCounterRepository> stepCounterRepositoryProvider) {
    return new StepCounterPatchWorker_Factory(stepCounterRepositoryProvider);
  }

  // The argument order is Context, parameters, repository, matching the worker constructor.
  public static StepCounterPatchWorker newInstance(Context appContext, WorkerParameters params,
      StepCounterRepository stepCounterRepository) {
    return new StepCounterPatchWorker(appContext, params, stepCounterRepository);
  }
}
