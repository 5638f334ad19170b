/*
 * Registers InsulinDetailViewModel's binds module with Hilt.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * ViewModelComponent is created per ViewModel, so these bindings share that ViewModel's lifetime.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.meldano.feature.lifelog.presentation.screen.insulin.InsulinDetailViewModel_HiltModules.BindsModule"
)
public class _com_meldano_feature_lifelog_presentation_screen_insulin_InsulinDetailViewModel_HiltModules_BindsModule {
}
