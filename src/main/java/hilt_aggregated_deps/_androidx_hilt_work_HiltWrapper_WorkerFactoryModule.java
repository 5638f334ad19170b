/*
 * Registers HiltWrapper_WorkerFactoryModule with Hilt's application-wide component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Bindings installed here last as long as the application.
 */
@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "androidx.hilt.work.HiltWrapper_WorkerFactoryModule"
)
public class _androidx_hilt_work_HiltWrapper_WorkerFactoryModule {
}
