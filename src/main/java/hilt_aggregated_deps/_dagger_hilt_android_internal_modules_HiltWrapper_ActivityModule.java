/*
 * Installs the wrapped ActivityModule into ActivityComponent, so its activity-level bindings reach
 * every activity component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    modules = "dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule"
)
public class _dagger_hilt_android_internal_modules_HiltWrapper_ActivityModule {
}
