/*
 * Empty marker class whose @AggregatedDeps annotation installs ReportServiceModule into Hilt's
 * application-wide SingletonComponent, and the class has no members.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.feature.report.data.service.ReportServiceModule"
)
public class _com_meldano_feature_report_data_service_ReportServiceModule {
}
