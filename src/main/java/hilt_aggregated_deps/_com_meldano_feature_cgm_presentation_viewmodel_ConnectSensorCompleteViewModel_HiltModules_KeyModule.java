/*
 * Empty marker class; only its annotation matters, telling Hilt to install the
 * ConnectSensorCompleteViewModel KeyModule into ActivityRetainedComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.cgm.presentation.viewmodel.ConnectSensorCompleteViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_cgm_presentation_viewmodel_ConnectSensorCompleteViewModel_HiltModules_KeyModule {
}
