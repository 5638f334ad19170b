/*
 * Tells Hilt's aggregation to install FeatureToggleSourceModule into the application-wide
 * SingletonComponent as well.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.feature_toggle.source.FeatureToggleSourceModule"
)
public class _com_meldano_feature_toggle_source_FeatureToggleSourceModule {
}
