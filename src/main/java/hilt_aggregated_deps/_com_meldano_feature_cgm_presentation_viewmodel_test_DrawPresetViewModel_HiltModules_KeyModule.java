/*
 * Empty marker class; only its annotation matters, telling Hilt to install the DrawPresetViewModel
 * KeyModule into ActivityRetainedComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.cgm.presentation.viewmodel.test.DrawPresetViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_cgm_presentation_viewmodel_test_DrawPresetViewModel_HiltModules_KeyModule {
}
