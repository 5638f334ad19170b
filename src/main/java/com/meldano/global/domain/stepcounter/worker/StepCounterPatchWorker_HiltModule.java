/*
 * Registers the StepCounterPatchWorker assisted factory in a string-keyed map of
 * WorkerAssistedFactory bindings in the singleton component, so a lookup by the worker's class
 * name finds it.
 */
package com.meldano.global.domain.stepcounter.worker;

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
    topLevelClass = StepCounterPatchWorker.class
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public interface StepCounterPatchWorker_HiltModule {
  // The key must equal the worker's fully qualified class name. If the class moves or is renamed,
  // the map lookup no longer finds it.
  @Binds
  @IntoMap
  @StringKey("com.meldano.global.domain.stepcounter.worker.StepCounterPatchWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      StepCounterPatchWorker_AssistedFactory factory);
}
