/*
 * Empty marker class; its @AggregatedDeps annotation names AuthViewModel_HiltModules.KeyModule for
 * Hilt's ActivityRetainedComponent, not the ViewModelComponent its BindsModule uses.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.meldano.feature.onboarding.presentation.viewmodel.AuthViewModel_HiltModules.KeyModule"
)
public class _com_meldano_feature_onboarding_presentation_viewmodel_AuthViewModel_HiltModules_KeyModule {
}
