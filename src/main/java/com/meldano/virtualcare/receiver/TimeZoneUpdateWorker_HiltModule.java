/*
 * Binds the worker's assisted factory into the singleton component's string-keyed map of worker
 * factories.
 */
package com.meldano.virtualcare.receiver;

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
    topLevelClass = TimeZoneUpdateWorker.class
)
public interface TimeZoneUpdateWorker_HiltModule {
  /**
   * The key string matches TimeZoneUpdateWorker's fully qualified class name. Renaming or moving
   * the class without changing this string leaves the entry under the old name.
   */
  @Binds
  @IntoMap
  @StringKey("com.meldano.virtualcare.receiver.TimeZoneUpdateWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(TimeZoneUpdateWorker_AssistedFactory factory);
}
