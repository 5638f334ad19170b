/*
 * Empty marker class; its annotation tells Hilt to install the SelectCgmViewModel KeyModule into
 * ActivityRetainedComponent during module aggregation.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.cgm.presentation.viewmodel.SelectCgmViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_cgm_presentation_viewmodel_SelectCgmViewModel_HiltModules_KeyModule {
}
