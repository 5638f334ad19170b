/*
 * Installs SmartCapUnregisterUseCaseImplModule from the usecase package into Hilt's
 * application-wide SingletonComponent; the empty class only carries the annotation Hilt's
 * processor reads.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.feature.smartcap.domain.smartcap.usecase.SmartCapUnregisterUseCaseImplModule"
)
public class _com_meldano_feature_smartcap_domain_smartcap_usecase_SmartCapUnregisterUseCaseImplModule {
}
