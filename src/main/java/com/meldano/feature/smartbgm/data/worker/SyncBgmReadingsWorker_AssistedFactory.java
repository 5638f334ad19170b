package com.meldano.feature.smartbgm.data.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Lets the Hilt worker factory create SyncBgmReadingsWorker with context and parameters supplied at run
 * time.
 */
@AssistedFactory
public interface SyncBgmReadingsWorker_AssistedFactory extends WorkerAssistedFactory<SyncBgmReadingsWorker> {
}
