/*
 * Empty marker class; only its annotation matters, telling Hilt to install the
 * DecodeCareSensQrCodeViewModel BindsModule into ViewModelComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.meldano.feature.cgm.presentation.viewmodel.DecodeCareSensQrCodeViewModel_HiltModules.BindsModule"
)
public class _com_meldano_feature_cgm_presentation_viewmodel_DecodeCareSensQrCodeViewModel_HiltModules_BindsModule {
}
