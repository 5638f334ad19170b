/*
 * Registers VisionServiceModule with Hilt's application-wide component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Its bindings then live as long as the application does.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.feature.lifelog.data.service.VisionServiceModule"
)
public class _com_meldano_feature_lifelog_data_service_VisionServiceModule {
}
