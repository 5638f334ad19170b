/*
 * Empty marker class; its annotation tells Hilt to install CommunityServiceModule into
 * SingletonComponent, the application-wide component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.feature.community.data.service.CommunityServiceModule"
)
public class _com_meldano_feature_community_data_service_CommunityServiceModule {
}
