/*
 * Installs TermsViewModel's BindsModule into Hilt's ViewModelComponent; the empty class exists
 * only to carry the annotation the Hilt processor reads.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.meldano.feature.setting.presentation.viewmodel.TermsViewModel_HiltModules.BindsModule"
)
public class _com_meldano_feature_setting_presentation_viewmodel_TermsViewModel_HiltModules_BindsModule {
}
