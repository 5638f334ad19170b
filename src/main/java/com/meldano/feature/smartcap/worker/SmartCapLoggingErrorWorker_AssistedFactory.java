package com.meldano.feature.smartcap.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Lets the Hilt worker factory create SmartCapLoggingErrorWorker with context and parameters supplied at run
 * time.
 */
@AssistedFactory
public interface SmartCapLoggingErrorWorker_AssistedFactory extends WorkerAssistedFactory<SmartCapLoggingErrorWorker> {
}
