/*
 * Installs InAppBrowserViewModel's KeyModule into ActivityRetainedComponent, one level above the
 * ViewModelComponent that receives its BindsModule.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.web.presentation.screen.InAppBrowserViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_web_presentation_screen_InAppBrowserViewModel_HiltModules_KeyModule {
}
