/*
 * Registers DaoModule with Hilt's aggregation so that its bindings join the application-wide
 * SingletonComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.foundation.database.DaoModule"
)
public class _com_meldano_foundation_database_DaoModule {
}
