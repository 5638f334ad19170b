/*
 * Adds FragmentGetContextFixEntryPoint to SingletonComponent, so the flag's value can be read from
 * the application-level component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    entryPoints = "dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint"
)
public class _dagger_hilt_android_flags_FragmentGetContextFix_FragmentGetContextFixEntryPoint {
}
