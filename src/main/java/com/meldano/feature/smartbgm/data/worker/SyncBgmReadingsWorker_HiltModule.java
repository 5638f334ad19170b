/*
 * Adds SyncBgmReadingsWorker's assisted factory to the singleton-wide worker-factory map, where
 * Hilt's worker factory finds it by class name.
 */
package com.meldano.feature.smartbgm.data.worker;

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
    topLevelClass = SyncBgmReadingsWorker.class
)
public interface SyncBgmReadingsWorker_HiltModule {
  /**
   * The key must equal the worker's fully qualified class name; renaming or moving the worker
   * without changing it leaves the worker unresolvable.
   */
  @Binds
  @IntoMap
  @StringKey("com.meldano.feature.smartbgm.data.worker.SyncBgmReadingsWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(SyncBgmReadingsWorker_AssistedFactory factory);
}
