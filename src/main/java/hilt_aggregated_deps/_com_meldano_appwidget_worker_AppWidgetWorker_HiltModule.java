/*
 * Empty marker class; its annotation tells Hilt to install AppWidgetWorker_HiltModule into
 * SingletonComponent, the application-wide component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.appwidget.worker.AppWidgetWorker_HiltModule"
)
public class _com_meldano_appwidget_worker_AppWidgetWorker_HiltModule {
}
