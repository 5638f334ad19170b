package com.meldano.feature.smartcap.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Lets the Hilt worker factory create SmartCapInjectionWorker with context and parameters supplied at run
 * time.
 */
@AssistedFactory
public interface SmartCapInjectionWorker_AssistedFactory extends WorkerAssistedFactory<SmartCapInjectionWorker> {
}
