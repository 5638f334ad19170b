/*
 * Marker that Hilt's aggregation reads to register StatusMonitoringReceiver's generated injector
 * in the singleton component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.meldano.virtualcare.receiver.StatusMonitoringReceiver_GeneratedInjector"
)
public class _com_meldano_virtualcare_receiver_StatusMonitoringReceiver_GeneratedInjector {
}
