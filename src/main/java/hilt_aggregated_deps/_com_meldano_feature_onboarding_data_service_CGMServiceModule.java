/*
 * Empty marker class; its @AggregatedDeps annotation places CGMServiceModule in Hilt's
 * application-wide SingletonComponent, and only the annotation carries data.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.feature.onboarding.data.service.CGMServiceModule"
)
public class _com_meldano_feature_onboarding_data_service_CGMServiceModule {
}
