/*
 * Creates a TimeZoneUpdateWorker from a run-time context and worker parameters.
 */
package com.meldano.virtualcare.receiver;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface TimeZoneUpdateWorker_AssistedFactory extends WorkerAssistedFactory<TimeZoneUpdateWorker> {
}
