/*
 * Installs SelectSmartBgmViewModel's KeyModule into Hilt's ActivityRetainedComponent, matching the
 * BindsModule entry placed in ViewModelComponent; the class body stays empty.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.smartbgm.presentation.screen.SelectSmartBgmViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_smartbgm_presentation_screen_SelectSmartBgmViewModel_HiltModules_KeyModule {
}
