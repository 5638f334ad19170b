/*
 * Registers SmartCapInjectionWorker's assisted factory in the singleton component's worker-factory
 * map, keyed by class name, so Hilt's worker factory can build that worker when WorkManager
 * requests it.
 */
package com.meldano.feature.smartcap.worker;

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
    topLevelClass = SmartCapInjectionWorker.class
)
public interface SmartCapInjectionWorker_HiltModule {
  /**
   * The key must equal the worker's fully qualified class name exactly, or no factory is found.
   */
  @Binds
  @IntoMap
  @StringKey("com.meldano.feature.smartcap.worker.SmartCapInjectionWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(SmartCapInjectionWorker_AssistedFactory factory);
}
