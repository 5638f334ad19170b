/*
 * Adds OnboardingActivity_GeneratedInjector as an ActivityComponent entry point, so that
 * activity's members are injected from that component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.meldano.virtualcare.presentation.activity.OnboardingActivity_GeneratedInjector"
)
public class _com_meldano_virtualcare_presentation_activity_OnboardingActivity_GeneratedInjector {
}
