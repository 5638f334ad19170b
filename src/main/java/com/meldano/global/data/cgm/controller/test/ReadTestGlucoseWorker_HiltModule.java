/*
 * Registers the ReadTestGlucoseWorker assisted factory as an entry in a string-keyed map of
 * WorkerAssistedFactory bindings in the singleton component, so the worker factory can be looked
 * up by the worker's name.
 */
package com.meldano.global.data.cgm.controller.test;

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
    topLevelClass = ReadTestGlucoseWorker.class
)
public interface ReadTestGlucoseWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.meldano.global.data.cgm.controller.test.ReadTestGlucoseWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      ReadTestGlucoseWorker_AssistedFactory factory);
}
