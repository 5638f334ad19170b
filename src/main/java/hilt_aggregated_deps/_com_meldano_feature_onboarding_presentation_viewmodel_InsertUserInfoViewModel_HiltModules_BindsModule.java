/*
 * Empty marker class whose @AggregatedDeps annotation lists
 * InsertUserInfoViewModel_HiltModules.BindsModule as a module of Hilt's ViewModelComponent, and
 * the class is otherwise empty.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.meldano.feature.onboarding.presentation.viewmodel.InsertUserInfoViewModel_HiltModules.BindsModule"
)
public class _com_meldano_feature_onboarding_presentation_viewmodel_InsertUserInfoViewModel_HiltModules_BindsModule {
}
