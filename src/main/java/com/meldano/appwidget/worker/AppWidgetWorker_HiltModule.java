package com.meldano.appwidget.worker;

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
    topLevelClass = AppWidgetWorker.class
)
public interface AppWidgetWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.meldano.appwidget.worker.AppWidgetWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(AppWidgetWorker_AssistedFactory factory);
}
