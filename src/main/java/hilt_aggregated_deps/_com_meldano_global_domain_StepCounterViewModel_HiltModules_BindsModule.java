/*
 * Installs StepCounterViewModel's BindsModule into ViewModelComponent; its KeyModule partner is
 * registered on ActivityRetainedComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.meldano.global.domain.StepCounterViewModel_HiltModules.BindsModule"
)
public class _com_meldano_global_domain_StepCounterViewModel_HiltModules_BindsModule {
}
