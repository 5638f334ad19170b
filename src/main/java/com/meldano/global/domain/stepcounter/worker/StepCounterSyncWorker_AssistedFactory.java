/*
 * Contract for building a StepCounterSyncWorker from a run-time Context and WorkerParameters, with
 * the remaining arguments injected.
 */
package com.meldano.global.domain.stepcounter.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public interface StepCounterSyncWorker_AssistedFactory extends WorkerAssistedFactory<StepCounterSyncWorker> {
}
