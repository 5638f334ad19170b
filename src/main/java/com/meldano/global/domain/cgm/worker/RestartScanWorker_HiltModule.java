/*
 * Registers the RestartScanWorker assisted factory in the singleton component's multibound map of
 * worker factories, keyed by the worker's fully qualified class name.
 */
package com.meldano.global.domain.cgm.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = RestartScanWorker.class
)
public interface RestartScanWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.meldano.global.domain.cgm.worker.RestartScanWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(RestartScanWorker_AssistedFactory factory);
}
