/*
 * Registers CommonServiceModule with Hilt's aggregation so that its bindings join the
 * application-wide SingletonComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.global.data.service.CommonServiceModule"
)
public class _com_meldano_global_data_service_CommonServiceModule {
}
