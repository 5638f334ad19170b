/*
 * Empty marker class; its @AggregatedDeps annotation installs
 * SleepViewModel_HiltModules.BindsModule into Hilt's ViewModelComponent, and only the annotation
 * carries data.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.meldano.feature.report.presentation.detail.analysis.sleep.SleepViewModel_HiltModules.BindsModule"
)
public class _com_meldano_feature_report_presentation_detail_analysis_sleep_SleepViewModel_HiltModules_BindsModule {
}
