/*
 * Installs SplashViewModel's BindsModule into ViewModelComponent, the component that Hilt's
 * ViewModel factory draws ViewModel bindings from.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.meldano.virtualcare.presentation.activity.splash.SplashViewModel_HiltModules.BindsModule"
)
public class _com_meldano_virtualcare_presentation_activity_splash_SplashViewModel_HiltModules_BindsModule {
}
