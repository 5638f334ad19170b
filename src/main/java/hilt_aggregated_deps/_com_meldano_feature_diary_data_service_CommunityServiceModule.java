/*
 * Registers CommunityServiceModule with Hilt's application-wide component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Its bindings then live as long as the application does.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.feature.diary.data.service.CommunityServiceModule"
)
public class _com_meldano_feature_diary_data_service_CommunityServiceModule {
}
