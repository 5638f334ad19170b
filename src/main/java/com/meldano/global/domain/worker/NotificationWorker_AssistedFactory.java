/*
 * Declares the assisted factory through which Hilt's WorkManager integration creates
 * NotificationWorker instances.
 */
package com.meldano.global.domain.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface NotificationWorker_AssistedFactory extends WorkerAssistedFactory<NotificationWorker> {
}
