/*
 * Empty marker class; only its annotation matters, telling Hilt to install the
 * ConnectCgmScanViewModel BindsModule into ViewModelComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.meldano.feature.cgm.presentation.viewmodel.ConnectCgmScanViewModel_HiltModules.BindsModule"
)
public class _com_meldano_feature_cgm_presentation_viewmodel_ConnectCgmScanViewModel_HiltModules_BindsModule {
}
