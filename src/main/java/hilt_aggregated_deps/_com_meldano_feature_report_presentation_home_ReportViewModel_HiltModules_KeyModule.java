/*
 * Empty marker class whose @AggregatedDeps annotation places ReportViewModel_HiltModules.KeyModule
 * in Hilt's ActivityRetainedComponent rather than its BindsModule's ViewModelComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.report.presentation.home.ReportViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_report_presentation_home_ReportViewModel_HiltModules_KeyModule {
}
