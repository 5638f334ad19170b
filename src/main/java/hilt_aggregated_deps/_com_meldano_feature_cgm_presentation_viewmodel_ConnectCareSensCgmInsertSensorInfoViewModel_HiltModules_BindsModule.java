/*
 * Empty marker class; its annotation tells Hilt to install the
 * ConnectCareSensCgmInsertSensorInfoViewModel BindsModule into ViewModelComponent when aggregating
 * modules for the app.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.meldano.feature.cgm.presentation.viewmodel.ConnectCareSensCgmInsertSensorInfoViewModel_HiltModules.BindsModule"
)
public class _com_meldano_feature_cgm_presentation_viewmodel_ConnectCareSensCgmInsertSensorInfoViewModel_HiltModules_BindsModule {
}
