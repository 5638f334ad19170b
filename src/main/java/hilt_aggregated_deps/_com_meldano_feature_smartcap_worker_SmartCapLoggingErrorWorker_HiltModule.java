/*
 * Registers SmartCapLoggingErrorWorker_HiltModule so that Hilt's dependency aggregation installs
 * it into SingletonComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.feature.smartcap.worker.SmartCapLoggingErrorWorker_HiltModule"
)
public class _com_meldano_feature_smartcap_worker_SmartCapLoggingErrorWorker_HiltModule {
}
