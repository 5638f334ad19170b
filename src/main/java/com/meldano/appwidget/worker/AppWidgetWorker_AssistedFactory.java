package com.meldano.appwidget.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * Lets the Hilt worker factory create AppWidgetWorker with context and parameters supplied at run
 * time.
 */
@AssistedFactory
public interface AppWidgetWorker_AssistedFactory extends WorkerAssistedFactory<AppWidgetWorker> {
}
