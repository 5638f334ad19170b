/*
 * Installs SyncBgmReadingsWorker_HiltModule into Hilt's application-wide SingletonComponent; the
 * empty class only carries the annotation that Hilt's processor reads.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.feature.smartbgm.data.worker.SyncBgmReadingsWorker_HiltModule"
)
public class _com_meldano_feature_smartbgm_data_worker_SyncBgmReadingsWorker_HiltModule {
}
