/*
 * Marker that Hilt's aggregation reads to install SplashViewModel's key module into the
 * activity-retained component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.virtualcare.presentation.activity.splash.SplashViewModel_HiltModules.KeyModule"
)
public class _com_meldano_virtualcare_presentation_activity_splash_SplashViewModel_HiltModules_KeyModule {
}
