/*
 * Empty marker class; its annotation tells Hilt to install the CommunityViewModel BindsModule into
 * ViewModelComponent during module aggregation.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.meldano.feature.community.presentation.screen.CommunityViewModel_HiltModules.BindsModule"
)
public class _com_meldano_feature_community_presentation_screen_CommunityViewModel_HiltModules_BindsModule {
}
