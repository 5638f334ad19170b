/*
 * Adds VirtualCareApp_GeneratedInjector as a SingletonComponent entry point, through which the
 * application object receives its injections.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "com.meldano.virtualcare.VirtualCareApp_GeneratedInjector"
)
public class _com_meldano_virtualcare_VirtualCareApp_GeneratedInjector {
}
