/*
 * Empty marker class; its annotation tells Hilt to install the
 * ConnectCareSensCgmInsertSensorInfoViewModel KeyModule into ActivityRetainedComponent, which
 * survives activity configuration changes.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.cgm.presentation.viewmodel.ConnectCareSensCgmInsertSensorInfoViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_cgm_presentation_viewmodel_ConnectCareSensCgmInsertSensorInfoViewModel_HiltModules_KeyModule {
}
