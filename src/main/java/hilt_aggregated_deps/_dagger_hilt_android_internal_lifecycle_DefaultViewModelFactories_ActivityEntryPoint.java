/*
 * Adds DefaultViewModelFactories.ActivityEntryPoint to ActivityComponent, letting Hilt activities
 * obtain their default ViewModel factory from it.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint"
)
public class _dagger_hilt_android_internal_lifecycle_DefaultViewModelFactories_ActivityEntryPoint {
}
