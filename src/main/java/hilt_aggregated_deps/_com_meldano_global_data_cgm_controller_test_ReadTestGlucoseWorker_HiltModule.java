/*
 * Registers ReadTestGlucoseWorker_HiltModule, from the controller test package, for installation
 * into SingletonComponent during Hilt's aggregation.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "com.meldano.global.data.cgm.controller.test.ReadTestGlucoseWorker_HiltModule"
)
public class _com_meldano_global_data_cgm_controller_test_ReadTestGlucoseWorker_HiltModule {
}
