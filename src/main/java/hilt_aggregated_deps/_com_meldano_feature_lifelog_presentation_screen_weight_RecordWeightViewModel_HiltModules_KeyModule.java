/*
 * Empty marker class; its @AggregatedDeps annotation puts
 * RecordWeightViewModel_HiltModules.KeyModule in Hilt's ActivityRetainedComponent rather than the
 * ViewModelComponent of its BindsModule.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.lifelog.presentation.screen.weight.RecordWeightViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_lifelog_presentation_screen_weight_RecordWeightViewModel_HiltModules_KeyModule {
}
