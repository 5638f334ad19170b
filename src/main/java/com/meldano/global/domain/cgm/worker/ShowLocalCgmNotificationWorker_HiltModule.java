/*
 * Adds the ShowLocalCgmNotificationWorker assisted factory to the singleton component's map of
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
    topLevelClass = ShowLocalCgmNotificationWorker.class
)
public interface ShowLocalCgmNotificationWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.meldano.global.domain.cgm.worker.ShowLocalCgmNotificationWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      ShowLocalCgmNotificationWorker_AssistedFactory factory);
}
