/*
 * Registers BleModule with Hilt's aggregation so that its bindings join SingletonComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.foundation.ble.BleModule"
)
public class _com_meldano_foundation_ble_BleModule {
}
