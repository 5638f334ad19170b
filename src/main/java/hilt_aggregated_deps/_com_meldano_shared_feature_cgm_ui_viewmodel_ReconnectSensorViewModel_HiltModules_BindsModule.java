/*
 * Installs ReconnectSensorViewModel's BindsModule into ViewModelComponent; the paired KeyModule is
 * registered on ActivityRetainedComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.meldano.shared_feature.cgm.ui.viewmodel.ReconnectSensorViewModel_HiltModules.BindsModule"
)
public class _com_meldano_shared_feature_cgm_ui_viewmodel_ReconnectSensorViewModel_HiltModules_BindsModule {
}
