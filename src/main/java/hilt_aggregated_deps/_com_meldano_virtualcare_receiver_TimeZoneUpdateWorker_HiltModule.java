/*
 * Marker that Hilt's aggregation reads to install TimeZoneUpdateWorker's Hilt module into the
 * singleton component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.virtualcare.receiver.TimeZoneUpdateWorker_HiltModule"
)
public class _com_meldano_virtualcare_receiver_TimeZoneUpdateWorker_HiltModule {
}
