/*
 * Empty marker class; only its annotation matters, telling Hilt to install the SetTestCgmViewModel
 * BindsModule into ViewModelComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.meldano.feature.cgm.presentation.viewmodel.test.SetTestCgmViewModel_HiltModules.BindsModule"
)
public class _com_meldano_feature_cgm_presentation_viewmodel_test_SetTestCgmViewModel_HiltModules_BindsModule {
}
