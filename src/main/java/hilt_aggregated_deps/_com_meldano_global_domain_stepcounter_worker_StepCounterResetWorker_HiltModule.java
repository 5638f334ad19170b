/*
 * Registers StepCounterResetWorker_HiltModule for installation into SingletonComponent, as is done
 * for the patch and sync worker modules.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.global.domain.stepcounter.worker.StepCounterResetWorker_HiltModule"
)
public class _com_meldano_global_domain_stepcounter_worker_StepCounterResetWorker_HiltModule {
}
