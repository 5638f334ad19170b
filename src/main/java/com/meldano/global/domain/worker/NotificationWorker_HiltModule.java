/*
 * Adds NotificationWorker's assisted factory to the app-wide map of worker factories. The key is
 * the worker's fully qualified class name as a string, so a lookup by that name finds this
 * factory.
 */
package com.meldano.global.domain.worker;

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
    topLevelClass = NotificationWorker.class
)
public interface NotificationWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.meldano.global.domain.worker.NotificationWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      NotificationWorker_AssistedFactory factory);
}
