/*
 * Empty marker class; its annotation tells Hilt to install the CommunityViewModel KeyModule into
 * ActivityRetainedComponent during module aggregation for the app.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.community.presentation.screen.CommunityViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_community_presentation_screen_CommunityViewModel_HiltModules_KeyModule {
}
