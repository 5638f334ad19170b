/*
 * Adds StepCounterSyncWorker's assisted factory to the singleton component's map of worker
 * factories, where it is found by string key when that worker must be built.
 */
package com.meldano.global.domain.stepcounter.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = StepCounterSyncWorker.class
)
@Module
@InstallIn(SingletonComponent.class)
public interface StepCounterSyncWorker_HiltModule {
  /**
   * The key must equal the worker's fully qualified class name, since lookups go by that string.
   */
  @Binds
  @IntoMap
  @StringKey("com.meldano.global.domain.stepcounter.worker.StepCounterSyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(StepCounterSyncWorker_AssistedFactory factory);
}
