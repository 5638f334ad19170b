/*
 * Installs InAppBrowserViewModel's BindsModule into ViewModelComponent, while its KeyModule
 * counterpart goes into ActivityRetainedComponent instead.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.meldano.feature.web.presentation.screen.InAppBrowserViewModel_HiltModules.BindsModule"
)
public class _com_meldano_feature_web_presentation_screen_InAppBrowserViewModel_HiltModules_BindsModule {
}
