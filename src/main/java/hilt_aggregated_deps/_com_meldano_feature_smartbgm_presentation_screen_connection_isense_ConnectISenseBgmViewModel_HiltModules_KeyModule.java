/*
 * Installs the connection.isense package's ConnectISenseBgmViewModel KeyModule into Hilt's
 * ActivityRetainedComponent, matching its BindsModule entry in ViewModelComponent; the class body
 * stays empty.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectISenseBgmViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_smartbgm_presentation_screen_connection_isense_ConnectISenseBgmViewModel_HiltModules_KeyModule {
}
