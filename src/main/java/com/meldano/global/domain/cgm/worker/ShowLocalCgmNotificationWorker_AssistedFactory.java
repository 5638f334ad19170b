/*
 * Marks a Dagger assisted factory that builds ShowLocalCgmNotificationWorker from a context and
 * worker parameters.
 */
package com.meldano.global.domain.cgm.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface ShowLocalCgmNotificationWorker_AssistedFactory extends WorkerAssistedFactory<ShowLocalCgmNotificationWorker> {
}
