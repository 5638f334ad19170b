/*
 * Empty marker class whose @AggregatedDeps annotation installs
 * WeightViewModel_HiltModules.KeyModule into Hilt's ActivityRetainedComponent, apart from the
 * ViewModelComponent used by the paired BindsModule.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.report.presentation.detail.analysis.weight.WeightViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_report_presentation_detail_analysis_weight_WeightViewModel_HiltModules_KeyModule {
}
