/*
 * Declares the assisted factory type through which a Context and WorkerParameters become an
 * ExpireTestCgmWorker.
 */
package com.meldano.global.data.cgm.controller.test;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface ExpireTestCgmWorker_AssistedFactory extends WorkerAssistedFactory<ExpireTestCgmWorker> {
}
