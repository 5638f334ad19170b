/*
 * Empty marker class; its annotation tells Hilt to install the CgmTermsAgreementRevisionViewModel
 * KeyModule into ActivityRetainedComponent when aggregating modules for the app.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.cgm.presentation.viewmodel.CgmTermsAgreementRevisionViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_cgm_presentation_viewmodel_CgmTermsAgreementRevisionViewModel_HiltModules_KeyModule {
}
