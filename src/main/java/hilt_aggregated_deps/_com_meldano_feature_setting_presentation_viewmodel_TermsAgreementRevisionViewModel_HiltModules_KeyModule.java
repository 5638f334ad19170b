/*
 * Installs TermsAgreementRevisionViewModel's KeyModule into Hilt's ActivityRetainedComponent,
 * matching the BindsModule entry placed in ViewModelComponent; the class body stays empty.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.setting.presentation.viewmodel.TermsAgreementRevisionViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_setting_presentation_viewmodel_TermsAgreementRevisionViewModel_HiltModules_KeyModule {
}
