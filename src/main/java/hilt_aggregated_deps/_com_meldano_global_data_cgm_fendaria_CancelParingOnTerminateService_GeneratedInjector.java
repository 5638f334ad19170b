/*
 * Adds CancelParingOnTerminateService_GeneratedInjector as a ServiceComponent entry point, so that
 * service's members can be injected from that component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ServiceComponent",
    entryPoints = "com.meldano.global.data.cgm.fendaria.CancelParingOnTerminateService_GeneratedInjector"
)
public class _com_meldano_global_data_cgm_fendaria_CancelParingOnTerminateService_GeneratedInjector {
}
